package app.storage

import com.evtabex.abenity.domain.model.auth.TokenModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    @After
    fun stopApp() = stopKoin()

    private val context = RuntimeEnvironment.getApplication().also { stubs.host.AndroidKeyStoreStandIn.install() }

    @Test
    fun tokenAndShownFlagsSurviveANewInstance() {
        val first = SessionStore(context, Gson())
        first.saveToken(TokenModel("t-123", Date(0), "perks.portal.example"))
        first.markShownForUser("ada")

        val second = SessionStore(context, Gson())
        assertEquals("t-123", second.token?.token)
        assertTrue(second.isShownForUser("ada"))
        assertFalse(second.isShownForUser("grace"))

        second.clearToken()
        assertFalse(SessionStore(context, Gson()).hasToken())
    }
}
