/*
 * Handles come-back notification broadcasts by action, like the internal receiver. An intent that
 * fails the validity check first makes it re-arm the notification from the time stored in local
 * storage. Every intent is then logged and dispatched to create or dismiss the notification.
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

class ComeBackNotificationEventsReceiver : BroadcastReceiver() {
    companion object {
        private val TAG: String = ComeBackNotificationEventsReceiver::class.java.simpleName
    }

    // instantiate by need
    private val localStorage: LocalStorage by lazy {
        TheApplication.instance.localStorage
    }

    override fun onReceive(context: Context, intent: Intent) {
        // There is no early return, so after rescheduling the same intent still goes on to the
        // logging and action dispatch below.
        if (!IntentUtils.isValid(intent)) {
            scheduleNotification(context)
        }
        
        val action = intent.action

        Logger.tag(TAG).log("onReceive: " + (action ?: "null"))

        if (action != null) {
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

    private fun scheduleNotification(context: Context) {
        // This is the only use of localStorage, so the application instance is reached only when
        // an invalid intent arrives.
        val nextOccurrenceMillis = localStorage.getNextNotificationDate()

        // Only a positive stored time schedules anything; a stored value of 0 leaves the
        // notification unscheduled.
        if (nextOccurrenceMillis > 0) {
            ComeBackNotifications.scheduleNotification(context, nextOccurrenceMillis)
        }
    }

    private fun dismissNotification(context: Context) {
        ComeBackNotifications.dismissNotification(context)
    }
}
