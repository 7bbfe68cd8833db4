package com.evtabex.abenity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.navigation.NavigationAdapter
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import navigation.AnalyticsScreen
import navigation.Router
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** What the signed-in screens' tests share: logging in, drawer taps, waiting. */
abstract class SignedIn : WithStubServer() {
    /** Idles the main looper until [what] gives a value (not null, not false); 10 s at the most. */
    protected fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { listOf("timed out", onScreen()).filter { it.isNotEmpty() }.joinToString("; ") }
            Thread.sleep(50)
        }
    }

    /** What a test's timed-out wait reports besides: what its screen shows. */
    protected open fun onScreen(): String = ""

    /** Logs in on the login screen (as the regular member unless told); returns the main screen's intent it starts. */
    protected fun logInIntent(user: String = "jdoe", password: String = "Perks2024!"): Intent {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.third_input).setText(user)
        login.findViewById<EditText>(R.id.first_input).setText(password)
        login.findViewById<View>(R.id.cancel_button).performClick()
        return started(MainActivity::class.java)
    }

    /** Logs in and opens the main screen it starts; waits for its first route. */
    protected fun logIn(user: String = "jdoe", password: String = "Perks2024!"): MainActivity = logInController(user, password).get()

    /** The same, with the main screen's controller (to pause and resume it, or turn it). */
    protected fun logInController(user: String = "jdoe", password: String = "Perks2024!"): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, logInIntent(user, password)).setup().also { it.get().route() }

    /** Closes the dialogs shown (those a first start opens: the tutorial, the location disclosure). */
    protected fun closeDialogs() = ShadowDialog.getShownDialogs().forEach { it.dismiss() }

    protected fun started(cls: Class<*>): Intent =
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name } }

    /** Opens a route as the app's own links do, in place of the one shown. */
    protected fun route(screen: AnalyticsScreen, bundle: Bundle? = null) {
        Router.getInstance().replaceRoute(screen, bundle, false, false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun shown(screen: AnalyticsScreen) = Router.getInstance().findFragmentByTag(screen.fragmentTag)?.isVisible == true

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

    /** The texts shown below [root]. */
    protected fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
