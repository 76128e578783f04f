package catalog

/**
 * Called with the position of the tapped catalogue row.
 */
interface OnItemClickListener {
    fun onItemClick(position: Int)
}
