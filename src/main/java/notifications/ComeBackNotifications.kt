package notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.utils.IntentUtils
import com.evtabex.abenity.R
import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.receiver.ComeBackInternalReceiver
import com.evtabex.abenity.ui.activity.main.MainActivity
import utils.NotificationHelper

/**
 * The "come back" reminder: one notification at the time stored as the next notification date in
 * LocalStorage. An alarm raises it through ComeBackInternalReceiver, SchedulerService checks it
 * again, and showing it clears the stored time.
 */
object ComeBackNotifications {
    private const val NOTIFICATION_ID = 7100
    private const val CHANNEL_ID = "com.evtabex.abenity.notifications.ComeBackNotifications.NOTIFICATION_CHANNEL"
    private const val ACTION_CREATE = "com.evtabex.abenity.receiver.BroadcastCreateNotificationAction"
    private const val ACTION_DISMISSED = "com.evtabex.abenity.receiver.BroadcastNotificationDismissedAction"

    private val localStorage
        get() = TheApplication.instance.localStorage

    /**
     * Stores [atMillis] (wall-clock time) as the next reminder and sets an alarm for it, replacing
     * any earlier one.
     */
    fun scheduleNotification(context: Context, atMillis: Long) {
        localStorage.setNextNotificationDate(atMillis)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, atMillis, broadcast(context, ACTION_CREATE))
    }

    /**
     * Shows the reminder, which opens the app; swiping it away is reported back as dismissed.
     */
    fun createNotification(context: Context) {
        val manager = NotificationHelper.getNotificationManager(context)
        NotificationHelper.createNotificationChannel(manager, CHANNEL_ID, context.getString(R.string.come_back_channel_name))
        val openApp = IntentUtils.prepare(Intent(context, MainActivity::class.java))
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.come_back_notification_icon)
            .setContentTitle(context.getString(R.string.come_back_title))
            .setContentText(context.getString(R.string.come_back_text))
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, NOTIFICATION_ID, openApp,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setDeleteIntent(broadcast(context, ACTION_DISMISSED))
            .build()
        manager.notify(NOTIFICATION_ID, notification)
        localStorage.clearNextNotificationDate()
    }

    fun dismissNotification(context: Context) {
        NotificationHelper.getNotificationManager(context).cancel(NOTIFICATION_ID)
    }

    /**
     * Shows the reminder once its time has come; before that, makes sure its alarm is set. With no
     * stored time (0) there is nothing to do.
     */
    fun check(context: Context) {
        val next = localStorage.getNextNotificationDate()
        if (next <= 0) return
        if (next <= System.currentTimeMillis()) createNotification(context) else scheduleNotification(context, next)
    }

    private fun broadcast(context: Context, action: String): PendingIntent {
        val intent = Intent(context, ComeBackInternalReceiver::class.java).setAction(action)
        return PendingIntent.getBroadcast(
            context, action.hashCode(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
