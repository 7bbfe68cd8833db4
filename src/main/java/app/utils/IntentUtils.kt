package app.utils

import android.content.Intent

/**
 * Checks on the intents the app receives and the launch intents it hands out.
 */
object IntentUtils {
    /**
     * True for the app's own intents. False for a system broadcast (an android.* action such as
     * BOOT_COMPLETED), or when the extras cannot be read, as with a malformed or foreign parcel;
     * reading them here keeps that failure out of the receivers.
     */
    fun isValid(intent: Intent): Boolean {
        return try {
            intent.extras?.size()
            intent.action?.startsWith("android.") != true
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
