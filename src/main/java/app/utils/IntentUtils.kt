package app.utils

import android.content.Intent

/**
 * Checks on the intents the app receives and the launch intents it hands out.
 */
object IntentUtils {
    /**
     * False when the intent's extras cannot be read, as with a malformed or foreign parcel; reading
     * them here keeps that failure out of the receivers.
     */
    fun isValid(intent: Intent): Boolean {
        return try {
            intent.extras?.size()
            true
        } catch (e: RuntimeException) {
            false
        }
    }

    /**
     * An intent a notification or a shortcut starts from outside any activity, which needs a new
     * task.
     */
    fun prepare(intent: Intent): Intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
