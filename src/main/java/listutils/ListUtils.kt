package listutils

object ListUtils {
    /**
     * The list's items without nulls, in order; empty for a null list.
     */
    fun <T : Any> toItemList(items: List<T?>?): List<T> = items.orEmpty().filterNotNull()
}
