/*
 * Backs the catalogue list. Callers fill items and must notify the adapter themselves. Each bound
 * row shows the category name and loads its image with Picasso over a placeholder. A tap hands the
 * row's current position to the listener, if one is set.
 */
package catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bwd.zombies.R
import com.squareup.picasso.Picasso
import model.Category

/**
 * One row per category: its name and its image.
 */
class CatalogAdapter : RecyclerView.Adapter<CatalogAdapter.CategoryViewHolder>() {

    /**
     * This list is public and mutable, and nothing here watches it. ResponseListener appends to it
     * and then calls notifyDataSetChanged itself.
     */
    val items = mutableListOf<Category>()
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_catalog, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = items[position]
        holder.name.text = category.name
        Picasso.get()
            .load(category.imageUrl)
            .placeholder(R.drawable.mod_item_placeholder)
            .into(holder.image)
        // Both the position and the listener are read at tap time. A row that has moved since
        // binding reports where it is now, and a listener set after binding still gets the tap.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textViewModName)
        val image: ImageView = view.findViewById(R.id.imageViewMod)
    }
}
