package navigation

import app.storage.SessionStore
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

/** The review prompt: asked for at a trigger point while due, once, and the date kept. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReviewPromptTest : SignedIn() {
    private fun flows() = ShadowLog.getLogsForTag("PlayCore").size

    @Test
    fun aDueMemberIsAskedOnceAndTheDateIsKept() {
        val main = logIn() // the home feed's ads are a trigger point
        waitFor { (!storage.isReviewDue()).takeIf { it } }
        assertEquals(1, flows())
        main.open(NavigationItem.FAVORITES, AnalyticsScreen.FAVORITE) // another one, no longer due
        assertEquals(1, flows())
        assertFalse(SessionStore(app, Gson()).isReviewDue())
    }
}
