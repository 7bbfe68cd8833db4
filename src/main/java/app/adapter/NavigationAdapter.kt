package app.adapter

/**
 * How screens fill a list adapter: setItems shows the given rows, replaceItems hands over newly
 * loaded data (the list screens call it with each result).
 */
interface NavigationAdapter<T> {
    fun setItems(items: ArrayList<T>)

    fun replaceItems(items: ArrayList<T>)
}
