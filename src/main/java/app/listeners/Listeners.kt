package app.listeners

/**
 * Listeners that SessionStore notifies when its stored data changes (see addListener).
 */
interface SettingsListener {
    fun onSettingsChanged()
}

interface CategoryListener {
    fun onCategoriesChanged()
}

interface NotificationListener {
    fun onNotificationsChanged()
}
