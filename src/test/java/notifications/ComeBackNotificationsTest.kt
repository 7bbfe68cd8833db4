/*
 * Each test stores a next-reminder date and then drives the app as the system would. It runs
 * SchedulerService's job, sends the alarm's PendingIntent or the notification's delete intent, or
 * broadcasts a device restart. With the main looper paused, each broadcast runs its receiver only
 * after the test idles the looper, so every check on notifications or the stored date comes after
 * that idle.
 */
package notifications

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.job.JobParameters
import android.content.Intent
import android.os.Looper
import app.storage.SessionStore
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.service.SchedulerService
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The come-back reminder: the scheduler job, the alarm's create broadcast, the dismissal and a device restart. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ComeBackNotificationsTest : SignedIn() {
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * A getter rather than a stored list, so each read sees the notifications that are posted at
     * that moment.
     */
    private val shown get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Runs the job as JobScheduler would. */
    private fun runJob() = Robolectric.setupService(SchedulerService::class.java)
        .onStartJob(JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null))

    @Test
    fun theJobSetsTheAlarmWhoseBroadcastShowsTheReminderAndItsDismissalClearsIt() {
        // One hour (3,600,000 ms) ahead, so the job has to schedule an alarm; the due case below
        // uses a date 1 ms in the past and gets the reminder at once.
        val at = System.currentTimeMillis() + 3_600_000
        storage.setNextNotificationDate(at)
        // False from onStartJob tells JobScheduler that the job has finished its work and holds
        // nothing pending.
        assertFalse(runJob())
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(at, alarm.triggerAtTime)
        assertTrue(shown.isEmpty())
        // The send only queues the broadcast; the idle that follows runs the receiver that posts
        // the reminder.
        alarm.operation!!.send() // the alarm goes off
        shadowOf(Looper.getMainLooper()).idle()
        val reminder = shown.single()
        assertEquals(app.getString(R.string.come_back_title), reminder.extras.getString("android.title"))
        // Showing the reminder clears the stored date to 0, so a later job run does not schedule
        // it again.
        assertEquals(0L, storage.getNextNotificationDate())
        reminder.deleteIntent.send() // swiped away
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aReminderThatIsDueShowsAtOnce() {
        storage.setNextNotificationDate(System.currentTimeMillis() - 1)
        runJob()
        assertEquals(1, shown.size)
        assertEquals(null, alarms.nextScheduledAlarm)
    }

    @Test
    fun theNextDateIsKeptAndScheduledAgainAfterARestart() {
        // One day (86,400,000 ms) ahead, so it stays in the future through the restart.
        val at = System.currentTimeMillis() + 86_400_000
        storage.setNextNotificationDate(at)
        // A fresh SessionStore reads the same date, which shows it was written to storage and is
        // not only held by the shared store.
        assertEquals(at, SessionStore(app, Gson()).getNextNotificationDate()) // what a new process reads
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(at, alarms.nextScheduledAlarm!!.triggerAtTime)
        assertTrue(shown.isEmpty())
    }
}
