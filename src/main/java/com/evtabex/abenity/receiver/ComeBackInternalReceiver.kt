/*
 * Handles broadcasts for the come-back notification. An intent that passes the validity check is
 * logged, then dispatched by its action string to either create or dismiss the notification, both
 * through ComeBackNotifications.
 */
package com.evtabex.abenity.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.utils.IntentUtils
import logging.Logger
import com.evtabex.abenity.TheApplication
import notifications.ComeBackNotifications
import app.data.LocalStorage

class ComeBackInternalReceiver : BroadcastReceiver() {
    companion object {
        private val TAG: String = ComeBackInternalReceiver::class.java.simpleName
    }

    /**
     * Local storage is resolved on first use, as in the events receiver: a host may construct the
     * receiver before the application has started.
     */
    private val localStorage: LocalStorage by lazy { TheApplication.instance.localStorage }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        // Invalid intents are dropped here, before logging, so they never reach the dispatch
        // below.
        if (!IntentUtils.isValid(intent)) {
            return
        }

        // Every valid intent is logged, with "null" written when it carries no action.
        Logger.tag(TAG).log("onReceive: " + (action ?: "null"))

        if (action != null) {
            // Only these two actions are handled; a null or any other action is logged and
            // otherwise ignored.
            when (action) {
                "com.evtabex.abenity.receiver.BroadcastCreateNotificationAction" -> {
                    ComeBackNotifications.createNotification(context)
                }
                "com.evtabex.abenity.receiver.BroadcastNotificationDismissedAction" -> {
                    dismissNotification(context)
                }
            }
        }
    }

    private fun dismissNotification(context: Context) {
        ComeBackNotifications.dismissNotification(context)
    }
}
