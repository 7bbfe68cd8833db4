package filtergroup

/**
 * Row kinds of a grouped list: a group's title, its items, and its last item, which is drawn
 * closing the group.
 */
enum class ViewType {
    TITLE,
    MAIN_ITEM,
    LAST_ITEM
}
