package app.files

import android.view.View

/**
 * A row tap calls the adapter's listener with the row's position and holder.
 */
class FileClickListener(
    private val listener: OnFileClickListener?,
    private val holder: FileAdapter.FileViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onFileClick(holder.bindingAdapterPosition, holder)
    }
}
