package com.evtabex.abenity.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.domain.ListRepository
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.activity.main.MainActivity
import kotlinx.coroutines.runBlocking
import navigation.AnalyticsScreen
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Perks Alerts: the service notifies offers near the stored location, and a tap opens the alert page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NearbyNotificationServiceTest : SignedIn() {
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun postsOneAlertPerNearOfferInTheAlertCategoriesOnlyOnceAndATapOpensItsAlertPage() {
        logInAlone()
        // Food & Dining and Movie Tickets: Tony's (270 m away) is within the mile, Starlight (1.6 km) is not.
        storage.saveCategoryIds(setOf(155L, 325L))
        val service = Robolectric.buildService(NearbyNotificationService::class.java).create()
        val alert = waitFor { notifications.singleOrNull() }
        assertEquals("Tony's Brick Oven: 20% off any large pizza", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Perks Alert (0.2 miles Away)", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        service.destroy()
        // Started again at the same place: the same offer is not announced twice.
        Robolectric.buildService(NearbyNotificationService::class.java).create()
        idleFor(2000)
        assertEquals(1, notifications.size)

        // The tap: MainActivity on the Perks Alert page of that offer.
        val tap = shadowOf(alert.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val page = waitFor { Router.getInstance().findFragmentByTag(AnalyticsScreen.PERKS_ALERT.fragmentTag)?.takeIf { it.isVisible } }
        assertEquals(1001L, page.requireArguments().getLong("BUNDLE_PROVIDER_OFFER_ID"))
    }

    @Test
    fun nothingIsPostedOutsideTheAlertCategoriesOrWithAlertsOff() {
        logInAlone()
        storage.saveCategoryIds(setOf(325L))
        Robolectric.buildService(NearbyNotificationService::class.java).create().destroy()
        storage.saveCategoryIds(setOf(155L))
        storage.setNotificationsEnabled(false)
        Robolectric.buildService(NearbyNotificationService::class.java).create()
        idleFor(2000)
        assertTrue(notifications.isEmpty())
    }

    /** Logs in, leaving the main screen it starts unopened. */
    private fun logInAlone() {
        logInIntent()
        // The stored location and the categories (cached by the alert categories screen).
        runBlocking {
            GlobalContext.get().get<ListRepository>().let { it.saveCategories(it.fetchCategories()) }
            storage.setLocationPrefs(GlobalContext.get().get<app.domain.UserRepository>().fetchUserLocation(), true)
        }
    }

    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }
}
