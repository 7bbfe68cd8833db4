package app.navigation.model

/**
 * Row kinds of the drawer menu; the adapter uses the ordinal as the view type.
 */
enum class NavigationItemType {
    SEARCH,
    MAIN_ITEM,
    ADDITIONAL_ITEM,
    GROUP_HEADER
}
