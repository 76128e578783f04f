/*
 * Shows a list of Link entries as rows, tinting a row's name text when its title equals
 * AppState.selectedFile's title. A holder receives the listener only when that holder is created,
 * so the listener should be set before the list is shown; setting it later reaches only newly
 * created holders. Each row root gets a FileClickListener built from that listener and the holder
 * itself.
 */
package app.files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import bwd.zombies.R
import databinding.ItemFileBinding
import model.Link
import state.AppState

class FileAdapter : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {

    /**
     * Callers must notify the adapter after changing this list; the adapter itself does not.
     */
    val items = mutableListOf<Link>()
    var listener: OnFileClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_file, parent, false)
        return FileViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = items[position]
        holder.binding.textViewFileName.text = file.title
        // A recycled row takes its file's selection colour, not the one of the file it showed.
        holder.binding.textViewFileName.setBackgroundColor(ContextCompat.getColor(holder.itemView.context,
            if (AppState.selectedFile?.title == file.title) R.color.file_choose_color else R.color.file_unchoose_color))
    }

    override fun getItemCount() = items.size

    class FileViewHolder(view: View, listener: OnFileClickListener?) : RecyclerView.ViewHolder(view) {
        val binding: ItemFileBinding
        init {
            // The cast is to a nullable TextView so that a missing id ends in an error naming the
            // resource.
            val fileName = view.findViewById<View>(R.id.textViewFileName) as TextView?
            if (fileName == null) {
                val resourceName = view.resources.getResourceName(R.id.textViewFileName)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            val root = view as CardView
            binding = ItemFileBinding(root, fileName)
            root.setOnClickListener(FileClickListener(listener, this))
        }
    }
}
