package navigation

/**
 * Hears from the Router: the route about to be shown, and every back-stack change (reported before
 * the route a pop leads back to).
 */
interface FragmentChangeListener {
    fun onNewFragment(newFragment: AnalyticsScreen)

    fun onResumed()
}
