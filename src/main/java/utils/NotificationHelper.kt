package utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.DimenRes
import com.evtabex.abenity.R
import com.evtabex.abenity.TheApplication

/**
 * Notification channels and the values the app's notifications are built from.
 */
object NotificationHelper {
    fun getNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Creates the channel on Android 8 and later; creating an existing channel again keeps the
     * user's settings for it. [name] is what the system's notification settings show.
     */
    fun createNotificationChannel(
        manager: NotificationManager,
        channelId: String,
        name: CharSequence = TheApplication.instance.getString(R.string.perks_alert_channel_name)
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    /**
     * The dimension in pixels (a px value as written, dp and sp scaled for the screen).
     */
    fun getDimension(context: Context, @DimenRes dimenRes: Int): Float = context.resources.getDimension(dimenRes)
}
