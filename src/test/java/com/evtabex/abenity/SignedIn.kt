package com.evtabex.abenity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.data.LocalStorage
import app.navigation.NavigationAdapter
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import navigation.AnalyticsScreen
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import stubs.host.AndroidKeyStoreStandIn

/** What the signed-in screens' tests share: the stub server, logging in, drawer taps, waiting. */
abstract class SignedIn {
    protected val app = RuntimeEnvironment.getApplication()
    protected val storage: LocalStorage get() = GlobalContext.get().get()
    protected val stub get() = StubServer.start().data()

    @After
    fun stopApp() = stopKoin()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start().reset()
    }

    protected fun <T> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    /** Logs in as the regular member on the login screen and opens the main screen it starts. */
    protected fun logIn(): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.third_input).setText("jdoe")
        login.findViewById<EditText>(R.id.first_input).setText("Perks2024!")
        login.findViewById<View>(R.id.cancel_button).performClick()
        val intent = started(MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { it.route() }
    }

    protected fun started(cls: Class<*>): Intent =
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name } }

    protected fun MainActivity.route() = waitFor { AnalyticsScreen.fromFragment(supportFragmentManager.findFragmentById(R.id.end_fragment)) }

    protected fun MainActivity.waitRoute(screen: AnalyticsScreen) = waitFor { route().takeIf { it == screen } }

    /** Taps a drawer item (scrolled into view) and waits for the route it opens. */
    protected fun MainActivity.open(item: NavigationItem, screen: AnalyticsScreen) {
        tapItem(item)
        waitRoute(screen)
    }

    protected fun MainActivity.tapItem(item: NavigationItem) {
        val recycler = navigationFragment!!.binding.recycler
        val i = (recycler.adapter as NavigationAdapter).items.indexOfFirst { it.item == item }
        recycler.scrollToPosition(i)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(recycler.height, View.MeasureSpec.EXACTLY))
        recycler.layout(recycler.left, recycler.top, recycler.right, recycler.bottom)
        recycler.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the shown text as a finger would: on its nearest clickable parent. */
    protected fun View.tapText(text: String) {
        val view = waitFor { findText(this, text) }
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findText(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    protected fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
