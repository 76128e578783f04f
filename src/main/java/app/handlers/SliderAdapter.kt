package app.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import bwd.zombies.R
import com.squareup.picasso.Picasso
import databinding.ItemSliderBinding

class SliderAdapter : RecyclerView.Adapter<SliderAdapter.SliderViewHolder>() {

    /**
     * Entries are passed to Picasso as load targets. A null or empty entry clears the image
     * instead, and no placeholder is set for it.
     */
    val items = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SliderViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_slider, parent, false)
        )

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        if (!items[position].isNullOrEmpty()) {
            Picasso.get()
                .load(items[position])
                .placeholder(R.drawable.mod_item_placeholder)
                .into(holder.binding.imageView, null)
        } else {
            // A recycled holder drops the previous entry's image and any load still under way.
            Picasso.get().cancelRequest(holder.binding.imageView)
            holder.binding.imageView.setImageDrawable(null)
        }
    }

    override fun getItemCount() = items.size

    class SliderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root of item_slider must itself be an ImageView, or this cast throws when the holder
         * is created.
         */
        val binding = ItemSliderBinding(view as ImageView, view)
    }
}
