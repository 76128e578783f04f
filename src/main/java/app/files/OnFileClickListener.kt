package app.files

/**
 * listener which is interface for event when file
 * is clicked on recyclerView
 */
interface OnFileClickListener {
    /**
     * called when one of recyclerview items is clicked
     * @param position position of recyclerview item
     * @param holder ViewHolder of recyclerView adapter
     */
    fun onFileClick(position: Int, holder: FileAdapter.FileViewHolder)
}
