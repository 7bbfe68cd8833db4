package listener

/**
 * Told when the user asks to retry a failed load.
 */
interface RetryListener {
    fun onRetryClicked()
}
