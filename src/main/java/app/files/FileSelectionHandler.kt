package app.files

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import bwd.zombies.R
import dev.teldelix.mation.view.files.FilesDialog
import state.AppState

class FileSelectionHandler(private val dialog: FilesDialog) : OnFileClickListener {

    /**
     * called on recyclerview item click to handle type of click by
     * comparing file title in dialog with AppState.selectedFile.title
     * @param position position of recyclerview item
     * @param holder ViewHolder of recyclerView adapter
     */
    override fun onFileClick(position: Int, holder: FileAdapter.FileViewHolder) {
        dialog.run {
            val file = adapter.items[position]
            // Files are matched by title, so tapping the selected file again deselects it. Two
            // links with the same title count as the same file.
            if (AppState.selectedFile?.title == file.title) {
                holder.binding.textViewFileName
                    .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.file_unchoose_color))

                AppState.selectedFile = null
                AppState.isFileSelected = false
            } else {
                // Only rows attached to the layout manager are reset here. Detached rows are not
                // touched.
                (binding.secondView as RecyclerView).layoutManager?.also {
                    // child count is read once, before the loop
                    val count = it.childCount
                    var index = 0
                    while (index < count) {
                        (((binding.secondView as RecyclerView).findContainingViewHolder(
                            it.getChildAt(index++)!!
                        ) as FileAdapter.FileViewHolder)
                            .binding.textViewFileName)
                            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.file_unchoose_color))
                    }
                }

                holder.binding.textViewFileName.apply {
                    setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.file_choose_color))
                }

                // selectedFile and isFileSelected are always changed together in both branches.
                AppState.selectedFile = file
                AppState.isFileSelected = true
            }
        }
    }
}
