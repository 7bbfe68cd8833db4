package com.evtabex.abenity.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.data.LocalStorage
import app.domain.ListRepository
import com.evtabex.abenity.R
import com.evtabex.abenity.ui.fragment.AbsFragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import errors.handleError
import java.io.IOException
import kotlinx.coroutines.launch
import navigation.AnalyticsScreen
import navigation.FragmentChangeListener
import navigation.OpenType
import navigation.Router
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Base of the app's activities: inflates the view binding and shows it, binds the Router to the
 * activity (which then hears of route changes), delivers activity results to
 * onActivityResultReceived, and reports starts and stops to the New Relic agent.
 */
@Instrumented
abstract class AbsActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity(), TraceFieldInterface, FragmentChangeListener {

    @JvmField
    var nrTrace: Trace? = null

    /**
     * Set in onCreate, so reading it earlier throws.
     */
    lateinit var binding: VB
        private set

    var progressDialog: ProgressDialog? = null

    private val localStorage: LocalStorage by inject()

    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultReceived(it) }

    /**
     * Called by the tracing agent; any exception while storing the trace is swallowed so it cannot
     * break the activity.
     */
    override fun _nr_setTrace(trace: Trace?) {
        try {
            nrTrace = trace
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // Bound here so subclasses can open their first route in onCreate.
        Router.get().attach(this)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from another activity of the app binds the Router to this one again.
        Router.get().attach(this)
    }

    override fun onStart() {
        super.onStart()
        // Every start report here is paired with a stop report in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * A web page with history in the current route goes back a page first.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(getContainerId()) as? AbsFragment<*>
        if (current?.goBackInWebView() == true) return
        super.onBackPressed()
    }

    /**
     * The id of the view the routes are shown in; 0 for an activity without routes.
     */
    open fun getLayoutId(): Int = 0

    fun getContainerId(): Int = getLayoutId()

    fun getStorage(): LocalStorage = localStorage

    /**
     * Starts activities whose result comes back to onActivityResultReceived.
     */
    fun navigationContext(): ActivityResultLauncher<Intent> = resultLauncher

    open fun onActivityResultReceived(result: ActivityResult) {}

    /**
     * Makes the toolbar the activity's action bar; null leaves the activity without one.
     */
    open fun setupToolbar(toolbar: Toolbar? = null) {
        setSupportActionBar(toolbar)
    }

    /**
     * Shows a non-cancelable "Loading" spinner and returns it for the caller to dismiss.
     */
    fun showProgressDialog(): ProgressDialog =
        ProgressDialog.show(this, null, getString(R.string.ui_core_loading), true, false)

    /**
     * Called once a screen has finished setting up: the loading spinner goes.
     */
    fun onScreenReady() {
        progressDialog?.dismiss()
    }

    /**
     * Opens a page of the member site signed in: a web session token is fetched first and added to
     * the URL as the token query parameter; the URL without it is kept as the original URL.
     */
    fun openWebView(openType: OpenType, url: String, toolbarTitle: String?, showShare: Boolean, inject: String?) {
        lifecycleScope.launch {
            try {
                val token = get<ListRepository>().fetchUserToken().token
                val signedUrl = Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString()
                Router.get().openUrl(openType, signedUrl, toolbarTitle, false, showShare, inject, url)
            } catch (e: IOException) {
                Router.get().handleError(e)
            }
        }
    }

    override fun onNewFragment(newFragment: AnalyticsScreen) {}

    override fun onResumed() {}
}
