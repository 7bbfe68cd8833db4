package app.ui.group

/**
 * Told which item of a list was tapped.
 */
interface ItemCallback<T> {
    fun onItemClick(item: T)
}
