package navigation

/**
 * Where Router.openUrl shows a page: the in-app web view activity, the web view route in the
 * current activity, or the external browser.
 */
enum class OpenType {
    ACTIVITY,
    FRAGMENT,
    BROWSER
}
