/*
 * Keeps one shared navigator that drives fragment transactions, activity launches, external
 * intents and dialogs for whichever activity is bound to it. init or attach binds an activity, its
 * fragment manager and a change listener, and until then the fragment and activity methods throw.
 * Fragment routes go through commitRoute, which names each back-stack entry after its route.
 * backStackListener reads those names back to tell the listener which route is on top, and uses
 * the popping flag to skip the changes caused by a full clear. Every dialog method ends in
 * showSpecificDialog, which tints the buttons and keeps the latest dialog in dialog until it is
 * dismissed. startActivityInternal finishes the bound activity and drops the reference, so attach
 * or init must run again before further use.
 */
package navigation

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.data.LocalStorage
import app.dialogs.ErrorDialog
import androidx.activity.result.ActivityResultLauncher
import logging.Logger
import app.res.ActivityAnimRes
import app.res.AnimRes
import app.res.ColorRes
import app.res.DimenRes
import app.res.StringRes
import app.storage.SessionStore
import app.ui.ActivityState
import app.utils.FragmentAnimations
import app.utils.LocaleHolder
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.evtabex.abenity.ui.activity.AbsActivity
import com.evtabex.abenity.ui.activity.webview.WebViewActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import com.evtabex.abenity.ui.fragment.registration.RegistrationFragment
import com.rajat.pdfviewer.PdfViewerActivity
import dialog.DialogHelper
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The constructor is private, so instances come only from the companion's get or init.
 */
class Router private constructor() {
    /**
     * Receives onNewFragment and onResumed calls. attach sets it to the activity itself, while
     * init accepts any listener.
     */
    private var fragmentListener: FragmentChangeListener? = null
    /**
     * Holds the last dialog passed to showSpecificDialog, and its dismiss listener resets it to
     * null.
     */
    var dialog: AlertDialog? = null
        private set
    /**
     * The bound activity, which startActivityInternal sets to null after finishing it.
     */
    private var activity: AbsActivity<*>? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Read by backStackListener: while it is null, or equals the top entry's route, that route is
     * reported and the field is reset to null.
     */
    private var currentRoute: AnalyticsScreen? = null
    /**
     * True from a full back-stack clear in commitRoute until backStackListener sees an empty
     * stack; while it is true, changes to a non-empty stack are not reported.
     */
    private var popping = false


    /**
     * Reads the companion's current router rather than this instance, so it reflects whichever
     * router get or init installed last.
     */
    val isStateSaved: Boolean
        get() = current!!.fragmentManager!!.isStateSaved

    /**
     * Adds the route on top of the current fragment, which is hidden rather than removed.
     */
    fun pushRoute(route: AnalyticsScreen, bundle: Bundle?, addToBackStack: Boolean) {
        commitRoute(route, bundle, addToBackStack, TransitionType.ADD, true)
    }

    fun pushRouteWithoutBundle(route: AnalyticsScreen, addToBackStack: Boolean) {
        commitRoute(route, null, addToBackStack, TransitionType.ADD, true)
    }

    fun replaceRoute(route: AnalyticsScreen, bundle: Bundle?, addToBackStack: Boolean, animate: Boolean = true) {
        commitRoute(route, bundle, addToBackStack, TransitionType.REPLACE, animate)
    }

    fun replaceRouteWithoutBundle(route: AnalyticsScreen, addToBackStack: Boolean, animate: Boolean) {
        commitRoute(route, null, addToBackStack, TransitionType.REPLACE, animate)
    }

    /**
     * Shared by the push and replace methods. A null bundle becomes an empty one, and the route's
     * toolbarTitle is stored under BUNDLE_TOOLBAR_NAME unless the caller already put a title
     * there. Requires attach or init first, because fragmentManager is checked before any other
     * work.
     */
    private fun commitRoute(route: AnalyticsScreen, bundle: Bundle?, addToBackStack: Boolean, type: TransitionType, animate: Boolean) {
        var bundle = bundle
        if (bundle == null) bundle = Bundle()
        if (fragmentManager == null) throw IllegalStateException("Call Router.init before")
        val fragment = route.createFragment()

        if (!bundle.containsKey("BUNDLE_TOOLBAR_NAME")) bundle.putString("BUNDLE_TOOLBAR_NAME", route.toolbarTitle)

        fragment.arguments = bundle

        // Clear the whole back stack before replacing without keeping history
        if (type == TransitionType.REPLACE && !addToBackStack && fragmentManager!!.backStackEntryCount > 0 && activity!!.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // Only a REPLACE without history, on a resumed activity with entries present, clears
            // the stack. Animations are switched off around the pop, so the popped fragments leave
            // without transitions. The pop is asynchronous, so popping stays true until
            // backStackListener later sees the empty stack.
            FragmentAnimations.setDisabled(true)

            // Set before the pop, so a pop that runs at once is already skipped.
            popping = true
            fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            FragmentAnimations.setDisabled(false)
        }

        val transaction = fragmentManager!!.beginTransaction()

        // For REPLACE, animations apply only when animate is true; ADD sets them again below
        // whatever the flag says.
        if (animate) transaction.setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)

        if (type == TransitionType.ADD) {
            // ADD needs a fragment already in the container, and old!! throws when there is none.
            // Hiding keeps that fragment alive, so popping the new entry shows it again.
            val old = currentFragment
            transaction.hide(old!!)

            transaction.setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            transaction.add(activity!!.getContainerId(), fragment, route.fragmentTag)
        } else
            transaction.replace(activity!!.getContainerId(), fragment, route.fragmentTag)

        // The entry name is route.name, which backStackListener later turns back into an
        // AnalyticsScreen with valueOf.
        if (addToBackStack) transaction.addToBackStack(route.name)

        // The listener hears about the new route before the transaction is committed, and commit
        // applies the transaction later, asynchronously.
        fragmentListener!!.onNewFragment(route)

        transaction.commit()
    }

    /**
     * Pops only the top entry, not the whole stack, and does so asynchronously.
     */
    fun clearBackStack() {
        fragmentManager!!.popBackStack()
    }

    fun launchIntent(intent: Intent) {
        activity!!.startActivity(intent)
    }

    /**
     * Hands any URI scheme to the system. If no app handles it, startActivity throws
     * ActivityNotFoundException here, unlike tryStartActivity.
     */
    fun openBrowser(url: String) {
        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity!!.startActivity(urlIntent)
    }

    /**
     * Returns false instead of throwing when no installed app handles the intent; any other
     * exception still propagates.
     */
    fun tryStartActivity(intent: Intent): Boolean {
        return try {
            activity!!.startActivity(intent)
            true
        } catch (ex: android.content.ActivityNotFoundException) {
            false
        }

    }

    /**
     * The subject gains the login when it is non-empty, so login member7 gives Native App Login
     * member7; a null or empty login leaves the bare subject. The result of tryStartActivity is
     * ignored, so a device without an email app shows nothing.
     */
    fun emailLoginSupport(email: String?, appName: String) {
        var subject = "Native App Login"

        if (email != null && email.length != 0)
            subject += " " + email

        val text = MessageFormat.format("I am having trouble using the {0} app on Android. Can you please contact me for support? Thank you.", appName)

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        tryStartActivity(Intent.createChooser(intent, "Send email..."))
    }

    /**
     * Without an email address no login link can be sent, so the member asks support by email,
     * naming the login.
     */
    fun requestPasswordReset(login: String?, appName: String) = emailLoginSupport(login, appName)

    /**
     * Same email flow as emailLoginSupport but with a registration subject and body; a null or
     * empty prefilled address leaves the subject bare.
     */
    fun emailRegistrationSupport(prefilledEmail: String?, appName: String) {
        var subject = "Native App Register"

        if (prefilledEmail != null && prefilledEmail.length != 0) subject += " " + prefilledEmail

        val text = MessageFormat.format("I am using the {0} app on Android and having trouble completing registration. Can you please contact me for support? Thank you.", appName)

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        tryStartActivity(Intent.createChooser(intent, "Send email..."))
    }

    fun openMap(url: String) {
        val gmmIntentUri = Uri.parse(url)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.`package` = "com.google.android.apps.maps"

        if (!tryStartActivity(mapIntent))
            openUrl(OpenType.ACTIVITY, url, null, false, false)
    }

    /**
     * Builds the intent with the PDF viewer library's launchPdfFromUrl helper, passing the bound
     * activity as the context.
     */
    fun openPdf(url: String, title: String?) {
        activity!!.startActivity(PdfViewerActivity.launchPdfFromUrl(activity, url, title, "", false))
    }

    /**
     * ShareCompat builds a send intent with HTML text and lets the user pick an app; no recipient
     * is set.
     */
    fun sendFeedbackEmail(subject: String, text: String) {
        ShareCompat.IntentBuilder(activity!!)
                .setType("text/html")
                .setSubject(subject)
                .setHtmlText(text)
                .startChooser()
    }

    /**
     * Characters up to space are trimmed from both ends and the rest is URI-encoded, so " +1 555 "
     * becomes tel:%2B1%20555. ACTION_DIAL only fills in the dialer, and a device without one shows
     * the unsupported message.
     */
    fun dialPhone(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)

        intent.data = Uri.parse("tel:" + Uri.encode(phone.trim { it <= ' ' }))
        startActivitySafely(intent)
    }

    /**
     * Rebinds this instance without replacing current. The listener moves from the old fragment
     * manager to the new one, so one manager's changes are not reported twice, and the activity
     * itself becomes the fragment listener.
     */
    fun attach(activity: AbsActivity<*>) {
        if (fragmentManager != null) fragmentManager!!.removeOnBackStackChangedListener(backStackListener)

        this.activity = activity
        fragmentManager = activity.supportFragmentManager
        fragmentListener = activity

        fragmentManager!!.addOnBackStackChangedListener(backStackListener)
    }

    fun showAlert(title: Int, message: Int, positiveText: Int, listener: DialogInterface.OnClickListener?) {
        showAlertWithMessage(title, message, positiveText, null, listener)
    }

    /**
     * message is an optional string resource id. The Cancel button appears only when a negative
     * listener is given, which is why notifyAndDismissStrict can assert that listener is non-null.
     * Each button calls its listener first and then dismisses.
     */
    fun showAlertWithMessage(title: Int, message: Int?, positiveText: Int, positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?) {
        val dialog = AlertDialog.Builder(activity)

        dialog.setTitle(title)
                .setCancelable(false)
                .setPositiveButton(positiveText) { di, i -> notifyAndDismiss(positiveListener, di, i) }

        if (message != null) dialog.setMessage(message)

        if (negativeListener != null)
            dialog.setNegativeButton(StringRes.cancel) { di, i -> notifyAndDismissStrict(negativeListener, di, i) }

        showSpecificDialog(dialog.create())
    }

    fun showMessageDialog(title: Int, message: String?, positiveButton: Int, listener: DialogInterface.OnClickListener?) {
        val dialog = AlertDialog.Builder(activity)

        dialog.setTitle(title)
                .setCancelable(false)
                .setPositiveButton(positiveButton) { di, i -> notifyAndDismissOptional(listener, di, i) }

        if (message != null) dialog.setMessage(message)

        showSpecificDialog(dialog.create())
    }

    /**
     * A null positive listener leaves the dialog's own dismissal as the only effect of a tap.
     */
    fun showSimpleDialog(title: String, message: String?, positiveButton: String) {
        val dialog = AlertDialog.Builder(activity)

        dialog.setTitle(title)
                .setCancelable(false)
                .setPositiveButton(positiveButton, null)

        if (message != null) dialog.setMessage(message)

        showSpecificDialog(dialog.create())
    }

    fun showUnsupportedMessage() {
        showSimpleDialog("Your device does not support this feature", null, "OK")
    }

    fun showDialog(dialog: AlertDialog) = showSpecificDialog(dialog)

    /**
     * Button colors are set in onShow because getButton returns null before the dialog is shown.
     * Buttons that were never added stay null and are skipped.
     */
    fun showSpecificDialog(alert: AlertDialog) {
        alert.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface) {
                setButtonColors(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL)
            }

            private fun setButtonColors(vararg buttons: Int) {
                for (button in buttons) {
                    val btn = alert.getButton(button)
                    if (btn != null)
                        btn.setTextColor(ContextCompat.getColor(btn.context, ColorRes.button))
                }
            }
        })

        alert.setOnDismissListener { di -> clearDialogReference(di) }

        // Stored before showing, so dialog is set even when no activity is bound.
        dialog = alert

        // Without an activity, the dialog is stored in `dialog` but not shown.
        if (activity != null)
            alert.show()
    }


    /**
     * Error variant built with DialogHelper; no negative listener is passed, so none is set on the
     * builder.
     */
    fun showErrorDialog(title: Int, message: String?, positiveText: Int, listener: DialogInterface.OnClickListener?) {
        showErrorDialogWithCancel(title, message, positiveText, null, listener)
    }

    /**
     * Returns silently when no activity is bound, and a null message is shown as Unknown error.
     */
    fun showErrorDialogWithCancel(title: Int, message: String?, positiveText: Int, positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?) {
        if (activity == null) return

        val db = DialogHelper.DialogBuilder(activity!!)
        db.setTitleRes(title).setCancelable(false).setPositiveButtonRes(positiveText) { di, i -> notifyAndDismissNullable(positiveListener, di, i) }

        if (negativeListener != null)
            db.setNegativeListener(negativeListener)

        if (message != null) db.setMessage(message)
        else db.setMessage("Unknown error")

        showSpecificDialog(db.create())
    }

    /**
     * Unlike showErrorDialogWithCancel, this asserts that an activity is bound and throws when
     * none is.
     */
    fun showTitledDialog(title: String, message: String?, positiveButton: String) {
        val db = DialogHelper.DialogBuilder(activity!!)
        db.setTitle(title)
                .setCancelable(false)
                .setPositiveButton(positiveButton, null)

        if (message != null) db.setMessage(message)

        showSpecificDialog(db.create())
    }

    /**
     * Shows nothing unless an activity is bound and ActivityState reports its UI as active, so
     * errors that arrive after the screen is gone are dropped.
     */
    fun showErrorMessage(message: String?, listener: DialogInterface.OnClickListener?) {
        if (activity == null || !ActivityState.isUiActive(activity!!)) return

        val db = ErrorDialog.DialogBuilder(activity!!)
        db.setCancelable(false)

        if (message != null) db.setMessage(message)
        else db.setMessage("Unknown error")

        if (listener != null) db.setListener(listener)

        showSpecificDialog(db.create())
    }

    /**
     * Starts the target from the bound activity, finishes that activity and then clears activity,
     * so callers must attach or init again before navigating. Both flag branches clear the task:
     * the default branch replaces the flags and adds FLAG_ACTIVITY_TASK_ON_HOME, while
     * openInNewTask adds flags and keeps the new task out of recents. A missing target shows the
     * unsupported message instead of throwing.
     */
    fun startActivityInternal(newActivityClass: Class<*>, animate: Boolean = false, animIn: Int = ActivityAnimRes.exit, animOut: Int = ActivityAnimRes.enter, bundle: Bundle? = null, openInNewTask: Boolean = false) {
        if (activity == null)
            throw IllegalStateException("Call Router.init before")

        val intent = Intent(activity, newActivityClass)

        if (openInNewTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        else
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME

        if (bundle != null)
            intent.putExtras(bundle)

        startActivitySafely(intent)

        if (animate)
        {
            // Transition type 0 is the open transition. With the defaults, ActivityAnimRes.enter
            // is used as the enter animation and ActivityAnimRes.exit as the exit animation,
            // because animOut is passed first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                activity!!.overrideActivityTransition(0, animOut, animIn)
            else
                @Suppress("DEPRECATION")
                activity!!.overridePendingTransition(animOut, animIn)
        }
        else
        {
            // Zero resources turn off the transition animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                activity!!.overrideActivityTransition(0, 0, 0)
            else
                @Suppress("DEPRECATION")
                activity!!.overridePendingTransition(0, 0)
        }

        activity!!.finish()

        activity = null
    }

    /**
     * Keeps the bound activity alive, unlike startActivityInternal, and plays
     * ActivityAnimRes.enter with ActivityAnimRes.exit.
     */
    fun startActivityAnimated(newActivityClass: Class<*>, bundle: Bundle?) {
        if (activity == null)
            throw IllegalStateException("Call Router.init before")

        val intent = Intent(activity, newActivityClass)

        if (bundle != null)
            intent.putExtras(bundle)

        activity!!.startActivity(intent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            activity!!.overrideActivityTransition(0, ActivityAnimRes.enter, ActivityAnimRes.exit)
        else
            @Suppress("DEPRECATION")
            activity!!.overridePendingTransition(ActivityAnimRes.enter, ActivityAnimRes.exit)
    }

    /**
     * Runs startActivityInternal without animation and with the task cleared; the bound activity
     * is finished and released.
     */
    fun openActivity(newActivityClass: Class<*>, bundle: Bundle?) {
        startActivityInternal(newActivityClass, false, ActivityAnimRes.exit, ActivityAnimRes.enter, bundle, false)
    }

    /**
     * The launcher delivers the result to whoever registered it. The bound activity stays open,
     * and the same animation as in startActivityAnimated is applied.
     */
    fun launchForResult(launcher: ActivityResultLauncher<Intent>, newActivityClass: Class<*>, bundle: Bundle?) {
        if (activity == null)
            throw IllegalStateException("Call Router.init before")

        val intent = Intent(activity, newActivityClass)

        if (bundle != null) intent.putExtras(bundle)

        launcher.launch(intent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            activity!!.overrideActivityTransition(0, ActivityAnimRes.enter, ActivityAnimRes.exit)
        else
            @Suppress("DEPRECATION")
            activity!!.overridePendingTransition(ActivityAnimRes.enter, ActivityAnimRes.exit)
    }

    /**
     * An IllegalStateException thrown by the back dispatch is printed and swallowed.
     */
    fun goBack() {
        try {
            activity!!.onBackPressed()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    /**
     * Unlike tryStartActivity, a missing handler shows the unsupported-feature dialog instead of
     * returning a flag.
     */
    fun startActivitySafely(intent: Intent) {
        try {
            activity!!.startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            showUnsupportedMessage()
        }

    }

    fun openUrl(openType: OpenType, url: String?, toolbarTitle: String?, withToken: Boolean, showShare: Boolean = false, inject: String? = null, originalUrl: String? = null) {
        if (url == null) return

        if (withToken) {
            // This path ignores originalUrl.
            activity!!.openWebView(openType, url, toolbarTitle, showShare, inject)
        } else {
            val bundle = Bundle()
            bundle.putString("BUNDLE_OPEN_URL", url)

            if (toolbarTitle != null && toolbarTitle.length != 0)
                bundle.putString("BUNDLE_TOOLBAR_NAME", toolbarTitle)

            if (inject != null && inject.length != 0)
                bundle.putString("BUNDLE_INJECT_JAVASCRIPT_AFTER_PAGE_LOAD", inject)

            bundle.putBoolean("BUNDLE_SHOW_SHARE", showShare)
            bundle.putString("BUNDLE_ORIGINAL_URL", originalUrl)

            if (url.startsWith("http://"))
                openBrowser(url)
            else {
                when (openType) {
                    OpenType.ACTIVITY -> startActivityAnimated(WebViewActivity::class.java, bundle)
                    OpenType.FRAGMENT -> pushRoute(AnalyticsScreen.WEB_VIEW, bundle, true)
                    OpenType.BROWSER -> openBrowser(url)
                    else -> {}
                }
            }
        }
    }

    /**
     * openUrl with its flags named; addLang adds the app's language as the lang query parameter.
     */
    fun openUrlDefaults(type: OpenType, link: String?, navigateBackTitle: String?, withToken: Boolean = false, allowShare: Boolean = false, addLang: Boolean = false) {
        // The lang parameter is appended to any existing query, so a link ending in ?a=1 with
        // language en ends in ?a=1&lang=en. A null link stays null, and openUrl then returns.
        val url = if (addLang && link != null) Uri.parse(link).buildUpon().appendQueryParameter("lang", LocaleHolder.getLocale().language).build().toString() else link
        openUrl(type, url, navigateBackTitle, withToken, allowShare)
    }

    fun requestReviewIfEligible() {
        // Check if user is eligible for a review
        val localStorage: LocalStorage = SessionStore(activity!!, Gson())

        // The review request and the flow are asynchronous; requestReview continues once the
        // request task completes.
        if (!localStorage.isReviewDue()) return

        // Create the review manager
        val reviewManager = ReviewManagerFactory.create(activity!!)

        // Request review
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task -> requestReview(reviewManager, this, localStorage, task) }
    }

    /**
     * Builds the terms text by inserting termsLink into termsAgreement with String.format, then
     * makes that link clickable. A click opens termsUrl formatted with domain, or with
     * storage.domain when domain is null. Any exception during the click is logged rather than
     * thrown.
     */
    private fun buildTermsView(storage: LocalStorage, domain: String?) : TextView
    {
        val text = TextView(activity)
        text.setTextColor(Color.BLACK)
        var dimens  = activity!!.resources.getDimension(DimenRes.padding).toInt()
        text.setPadding(activity!!.resources.getDimension(DimenRes.paddingStart).toInt(), dimens, dimens, dimens)
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        val linkText = activity!!.resources.getString(StringRes.termsLink)
        val agreement = String.format(activity!!.resources.getString(StringRes.termsAgreement), linkText)
        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    val value = domain ?: storage.domain
                    val url = String.format(activity!!.resources.getString(StringRes.termsUrl), value)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity!!.startActivity(intent)
                } catch (e: Exception) {
                    Logger.tag(RegistrationFragment::class.java.simpleName).error(e)
                }
            }

            // Forces the underline on top of the default link styling.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        text.text = linkSpan(SpannableString(agreement), linkText, termsSpan, false)
        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
        text.movementMethod = LinkMovementMethod.getInstance()
        return text
    }

    /**
     * Spans the first occurrence of linkText. linkText must appear in text, because indexOf gives
     * -1 otherwise and setSpan rejects that range. With adapt, the same range is also colored with
     * ColorRes.link; buildTermsView passes false.
     */
    private fun linkSpan(text: SpannableString, linkText: String, span: ClickableSpan, adapt: Boolean): SpannableString
    {
        val  index = text.toString().indexOf(linkText)
        text.setSpan(span, index, index + linkText.length,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (adapt){
            val redSpan = ForegroundColorSpan(ContextCompat.getColor(activity!!, ColorRes.link))
            text.setSpan(redSpan, index, index + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return text
    }

    /**
     * removeColor shows the plain termsMessage string; otherwise the view from buildTermsView,
     * with its clickable link, is used. Agree and Disagree call the given listeners, and the
     * dialog cannot be cancelled.
     */
    fun showTermsDialog(localStorage: LocalStorage, listener: DialogInterface.OnClickListener?, negativeClickListener: DialogInterface.OnClickListener?, removeColor: Boolean, domain: String? = null)
    {
        val dialog = AlertDialog.Builder(activity)

        dialog.setTitle("Terms and Conditions")

        if (removeColor)
            dialog.setMessage(StringRes.termsMessage)
        else
        {
            dialog.setView(buildTermsView(localStorage, domain))
        }

        dialog.setCancelable(false)
                .setPositiveButton("Agree", listener)
                .setNegativeButton("Disagree", negativeClickListener)

        showSpecificDialog(dialog.create() )
    }

    /**
     * On success, launches the review flow on the router's activity as it is bound when the
     * request completes. On failure it only logs the exception, so markReviewed is not called.
     */
    private fun requestReview(manager: ReviewManager, router: Router, localStorage: LocalStorage, request: Task<ReviewInfo>) {
        if (request.isSuccessful) {
            val reviewInfo = request.result
            val flow = manager.launchReviewFlow(router.activity!!, reviewInfo)

            flow.addOnCompleteListener { task -> logReviewShown(router, localStorage, task) }
        } else {
            // Log the failure
            request.exception?.let { Logger.error(it) }
        }
    }

    /**
     * Runs when the flow completes without checking the task result. It marks the review as done
     * and logs an analytics event whose parameter is today's date as dd/MM/yyyy in the app locale.
     */
    private fun logReviewShown(router: Router, localStorage: LocalStorage, task: Task<Void>) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(router.activity!!)

        localStorage.markReviewed()

        // Log the review
        val lastReviewDate = Date(System.currentTimeMillis())
        val format = SimpleDateFormat("dd/MM/yyyy", LocaleHolder.getLocale())
        val rateBundle = Bundle()
        rateBundle.putString("rate_popup_shown", format.format(lastReviewDate))
        firebaseAnalytics.logEvent("rate_popup_shown", rateBundle)
    }

    /**
     * A missing fragment gives null, but a fragment of another type throws ClassCastException;
     * findFragmentByTag below uses a safe cast and gives null instead.
     */
    val currentFragment: AbsFragment<*>?
        get() = fragmentManager!!.findFragmentById(activity!!.getContainerId()) as AbsFragment<*>?

    fun findFragmentByTag(tag: String?): AbsFragment<*>? {
        return fragmentManager!!.findFragmentByTag(tag) as? AbsFragment<*>
    }

    /**
     * onResumed is sent on every back-stack change, before any route handling.
     */
    private val backStackListener: FragmentManager.OnBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        if (fragmentManager == null) return@OnBackStackChangedListener

        if (fragmentListener == null) return@OnBackStackChangedListener

        fragmentListener!!.onResumed()

        if (fragmentManager!!.backStackEntryCount > 0) {
            if (popping) return@OnBackStackChangedListener

            //Updating route through name
            val name = fragmentManager!!
                    .getBackStackEntryAt(fragmentManager!!.backStackEntryCount - 1)
                    .name

            // Entry names come from addToBackStack(route.name) in commitRoute; valueOf throws on a
            // null or unknown name.
            val route = AnalyticsScreen.valueOf(name!!)

            if (currentRoute == null || currentRoute == route) {
                currentRoute = null
                fragmentListener!!.onNewFragment(route)
            }
        } else {
            // The empty stack left by the full clear in commitRoute lands here. popping is reset
            // and the change is not reported, because commitRoute already told the listener about
            // the new route.
            if (popping) {
                popping = false
                return@OnBackStackChangedListener
            }
            /* Top fragment */
            //Normal route update
            val route = AnalyticsScreen.fromFragment(currentFragment)

            // With no entries, the route is derived from the fragment now in the container; a
            // fragment without a matching route is not reported.
            if (route != null) fragmentListener!!.onNewFragment(route)
        }
    }

    /**
     * Each of these helpers calls the listener, if any, and then dismisses. The strict one is only
     * wired where the listener is known to be non-null.
     */
    private fun notifyAndDismiss(positiveListener: DialogInterface.OnClickListener?, di: DialogInterface, i: Int) {
        if (positiveListener != null) positiveListener.onClick(di, i)
        di.dismiss()
    }

    private fun notifyAndDismissNullable(positiveListener: DialogInterface.OnClickListener?, di: DialogInterface, i: Int) {
        if (positiveListener != null) positiveListener.onClick(di, i)
        di.dismiss()
    }

    private fun notifyAndDismissStrict(positiveListener: DialogInterface.OnClickListener?, di: DialogInterface, i: Int) {
        positiveListener!!.onClick(di, i)
        di.dismiss()
    }

    private fun notifyAndDismissOptional(positiveListener: DialogInterface.OnClickListener?, di: DialogInterface, i: Int) {
        if (positiveListener != null) positiveListener.onClick(di, i)
        di.dismiss()
    }

    private fun clearDialogReference(dialogInterface: DialogInterface) {
        dialog = null
    }

    /**
     * ADD hides the current fragment and stacks the new one on top; REPLACE swaps the content of
     * the container.
     */
    enum class TransitionType { ADD, REPLACE }

    companion object {
        private var current: Router? = null

        /**
         * Creates a router lazily with nothing bound; init later replaces it.
         */
        fun get(): Router {
            if (current == null) current = Router()

            return current!!
        }

        // The same router under the other names callers use.
        val instance: Router
            get() = get()

        @JvmName("instanceOf")
        fun getInstance(): Router = get()

        fun requireInstance(): Router = get()

        /**
         * Always installs a fresh router as current, so the previous router's fields, including
         * its dialog, are not carried over. The new router's listener is registered on the
         * activity's fragment manager, and popping starts out false.
         */
        fun init(activity: AbsActivity<*>, fragmentChangeListener: FragmentChangeListener) {
            val router = Router()

            if (router.fragmentManager != null) router.fragmentManager!!.removeOnBackStackChangedListener(router.backStackListener)

            router.activity = activity
            router.fragmentManager = activity.supportFragmentManager
            router.fragmentListener = fragmentChangeListener

            router.fragmentManager!!.addOnBackStackChangedListener(router.backStackListener)
            router.popping = false

            current = router
        }
    }
}
