/*
 * Runs the sign-in screen: it plays a background video with a timed headline animation, collects
 * credentials or a passwordless token, and sends sign-in requests through AuthViewModel. onCreate
 * wires the views, calls logout, attaches observers to four LiveData streams, loads settings and
 * then reads intent extras that may sign in straight away. After a successful sign-in, settings
 * are reloaded and the user is fetched in parallel, and whichever result arrives second runs the
 * terms check. The settingsLoaded and pendingUser fields link those two observers, and
 * performLogin resets both. The logout stream's success, and most of its failures, open
 * MainActivity once a user is pending.
 */
package com.evtabex.abenity.ui.activity.login

import analytics.logScreen
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.auth.AuthViewModel
import com.evtabex.abenity.AppSettings
import com.evtabex.abenity.R
import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.data.exception.network.ApiRequestException
import app.binding.ProfileBinding as ActivityLoginBinding
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.domain.model.user.UserModel
import com.evtabex.abenity.ui.activity.AbsActivity
import com.evtabex.abenity.ui.activity.main.MainActivity
import config.LoginMode
import errors.handleApiError
import extensions.hideKeyboard
import app.ui.extensions.setClickListeners
import extensions.setVisible
import kotlinx.coroutines.launch
import app.login.BaseLoginAnimator
import app.login.LoginPanel
import navigation.OpenType
import navigation.Router
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.OffersResult
import app.data.LocalStorage
import utils.applyLinkClicks
import utils.openEmailApp
import utils.showToast
import viewmodels.AboutViewModel
import java.util.Locale
import kotlin.math.ceil

/**
 * Subclasses only supply createLayoutHelper, the animator that shows and hides the form;
 * everything else is shared.
 */
abstract class AbsLoginActivity : AbsActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {

    /**
     * The five thresholds are compared with the time computed in startLogoAnimation, and each
     * entry keeps fadeInStart < alphaFullTime < scaleEnd < fadeOutStart < fadeOutEnd, which the
     * phase checks depend on.
     */
    private class AnimationKeyframe(
        text: String,
        val fadeInStart: Int,
        val scaleEnd: Int,
        val alphaFullTime: Int,
        val fadeOutStart: Int,
        val fadeOutEnd: Int
    ) {
        /**
         * Locale.ROOT keeps the upper-casing the same on every device locale, for example for a
         * Turkish dotted i.
         */
        val text = text.uppercase(Locale.ROOT)
    }

    private val fullscreenLogo by lazy { resources.getBoolean(R.bool.fullscreen_logo) }
    private val compactLayout by lazy { resources.getBoolean(R.bool.compact_layout) }
    /**
     * Both helpers are lazy because they need binding.root, and they are first built when onStart
     * picks a form.
     */
    private val layoutHelper by lazy { createLayoutHelper(binding.root) }
    private val viewHelper by lazy { buildViewHelper(binding.root) }

    private val authViewModel: AuthViewModel by viewModel()
    private val sessionViewModel: AboutViewModel by viewModel()
    private val accountRepository: LocalStorage by inject()

    // Set once the settings have been loaded after a sign-in
    private var settingsLoaded = false
    /**
     * Holds the user fetched after a sign-in until settings have also loaded; navigateToMain does
     * nothing while this is null.
     */
    private var pendingUser: UserModel? = null

    abstract fun createLayoutHelper(view: View): BaseLoginAnimator

    /**
     * Returns 0 because the content view comes from the binding in onCreate.
     */
    override fun getLayoutId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // The logout sent here reports through the logout observer while pendingUser is still
        // null, so it never navigates.
        startSession()
        setupToolbar()
        observeViewModels()
        sessionViewModel.loadSettings()
        // Runs last, so a token sign-in started from the extras reports to observers that are
        // already attached.
        handleIntentExtras()
    }

    override fun onPause() {
        binding.videoView.pausePlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        logScreen("Login")

        binding.videoView.startPlayback()
    }

    override fun onStart() {
        super.onStart()

        binding.videoView.startPlayback()

        // The form is chosen again on every start, so returning to the screen resets which form is
        // visible.
        when (AppSettings.loginMode) {
            LoginMode.USERNAME_PASSWORD -> showPasswordForm()
            LoginMode.PASSWORDLESS -> showPasswordlessForm()
        }
    }

    private fun setupViews() = with(binding) {
        // Both fields share onCursorTouch, which brings back the cursors that showLoginError
        // hides.
        thirdInput.setOnTouchListener(::onCursorTouch)
        firstInput.setOnTouchListener(::onCursorTouch)

        videoView.setListener(::startLogoAnimation)

        // The safe calls skip views that are absent from the layout variant in use.
        badge?.setVisible(fullscreenLogo)
        headlineText.setVisible(compactLayout)

        // Null credentials make performLogin read both typed fields.
        cancelButton.setOnClickListener(::onLoginClicked)

        row8?.setOnClickListener(::onSelectEmailAppClicked)
        row3?.setOnClickListener(::onPrivacyClicked)
        row5?.setOnClickListener(::onTermsClicked)

        captionText?.applyLinkClicks("resend" to View.OnClickListener { onResendClicked(it) })

        root.setClickListeners(R.id.tvVerification) { showVerificationMessage() }
        root.setClickListeners(R.id.btnPasswordLogin) { showPasswordForm() }
        root.setClickListeners(R.id.btnPasswordlessLogin) { showPasswordlessForm() }
        root.setClickListeners(R.id.tvSupport) { openSupportPage() }
        root.setClickListeners(R.id.btnSendLink) { sendPasswordReset() }

        this
    }

    /**
     * Returns false so the touch is not consumed and the field still takes focus and places the
     * cursor.
     */
    private fun onCursorTouch(view: View, event: MotionEvent): Boolean {
        if (!binding.thirdInput.isCursorVisible) {
            binding.thirdInput.isCursorVisible = true
            binding.firstInput.isCursorVisible = true
        }
        return false
    }

    private fun onLoginClicked(view: View) {
        performLogin(null, null)
    }

    private fun onPrivacyClicked(view: View) {
    }

    private fun onTermsClicked(view: View) {
    }

    private fun onSelectEmailAppClicked(view: View) {
        openEmailApp("Select email app")
    }

    private fun onResendClicked(view: View) {
        sendPasswordReset()
        showToast(this, "Mail was resent")
    }

    /**
     * A blank address returns before the keyboard or rows change; otherwise the account check is
     * sent and row7 is swapped for row6.
     */
    private fun sendPasswordReset() {
        val email = binding.secondInput?.text.toString()
        if (email.isBlank()) return

        hideKeyboard()

        authViewModel.checkAccount(email)

        binding.row6?.visibility = View.VISIBLE
        binding.row7?.visibility = View.GONE
    }

    /**
     * The panel and the layout form are shown in opposite order to showPasswordlessForm, which
     * hides them.
     */
    private fun showPasswordForm() = viewHelper.showLogin().also { layoutHelper.showForm() }

    private fun showPasswordlessForm() = layoutHelper.hideForm().also { viewHelper.hideLogin() }

    /**
     * The verification URL resource is a format string that is filled with the stored user email.
     */
    private fun showVerificationMessage() =
        Router.get()
            .openUrl(OpenType.ACTIVITY, getString(R.string.verification_url).format(accountRepository.userEmail), null, false, true)

    private fun openSupportPage() {
        Router.get()
            .openUrl(OpenType.ACTIVITY, "https://support.example/discounts/support/login", null, false, true)
    }

    private fun observeViewModels() {
        val settingsLiveData: LiveData<OffersResult<SettingsModel>> = sessionViewModel.settingsResult()
        // A success stores the settings and sets the flag, and it continues only if the user
        // already arrived. For example, if the user result comes first, it waits in pendingUser,
        // and this branch then runs the terms check. Any other result only dismisses the progress
        // dialog.
        settingsLiveData.observe(this) { result: OffersResult<SettingsModel> ->
            if (result is OffersResult.Success<SettingsModel>) {
                accountRepository.setSettings(result.value)
                settingsLoaded = true

                if (pendingUser != null) {
                    checkTermsAndProceed()
                }
                return@observe
            }
            progressDialog?.dismiss()
        }

        val loginLiveData: LiveData<OffersResult<Unit>> = authViewModel.loginResult
        // A success starts the settings and user requests together, and their observers meet
        // through the two fields. Errors dismiss the dialog and show the error, while any other
        // result only dismisses it.
        loginLiveData.observe(this) { result: OffersResult<Unit> ->
            if (result is OffersResult.Success<Unit>) {
                sessionViewModel.loadSettings()
                authViewModel.fetchUser()
                return@observe
            }
            progressDialog?.dismiss()
            if (result is OffersResult.Error<Unit>) showLoginError(result.failure().throwable())
        }

        val userLiveData: LiveData<OffersResult<UserModel>> = authViewModel.userResult
        userLiveData.observe(this) { result: OffersResult<UserModel> ->
            if (result is OffersResult.Success<UserModel>) {
                pendingUser = result.value
                if (settingsLoaded) {
                    checkTermsAndProceed()
                }
                return@observe
            }
            progressDialog?.dismiss()
        }

        val logoutLiveData: LiveData<OffersResult<Unit>> = authViewModel.logoutResult
        // The dialog is dismissed for every result. A 503 error shows the error and stays on this
        // screen; any other error toasts and still opens MainActivity.
        logoutLiveData.observe(this) { result: OffersResult<Unit> ->
            progressDialog?.dismiss()

            if (result is OffersResult.Success<Unit>) {
                navigateToMain()
                return@observe
            }

            if (result is OffersResult.Error<Unit>) {
                // The logout call in onCreate fails before any sign-in, when no terms were accepted.
                if (pendingUser == null) return@observe
                val error = result.failure().throwable()
                if (error is ApiRequestException && error.statusCode == 503) {
                    showLoginError(result.failure().throwable())
                    return@observe
                }
                Toast.makeText(this, "Terms acceptance failed to save", Toast.LENGTH_LONG).show()
                navigateToMain()
            }
        }
    }

    override fun onActivityResultReceived(result: ActivityResult) {
        super.onActivityResultReceived(result)

        // Result code 100 carries the credentials from registration, and both must be non-empty to
        // sign in.
        if (result.resultCode == 100) {
            val username = result.data?.getStringExtra("INTENT_REGISTER_RESULT_LOGIN")
            val password = result.data?.getStringExtra("INTENT_REGISTER_RESULT_PASS")

            if (!username.isNullOrEmpty()
                && !password.isNullOrEmpty()) {
                loginWithCredentials(username, password)
            }
        }
    }

    private fun loginWithCredentials(username: String, password: String) {
        // withResumed defers the sign-in until the activity is resumed, so the progress dialog is
        // not shown while the screen is in the background.
        lifecycleScope.launch {
            // The sign-in is sent once, as soon as the activity is resumed; later returns to
            // RESUMED send nothing.
            withResumed { performLogin(username, password) }
        }
    }

    /**
     * Both handlers read the same bundle, so one intent could trigger both a credential sign-in
     * and a token sign-in.
     */
    private fun handleIntentExtras() = intent?.extras?.apply {
        restoreRegisterResult(this)
        handlePasswordLess(this)
    }

    private fun restoreRegisterResult(bundle: Bundle) {
        val login = bundle.getString("INTENT_REGISTER_RESULT_LOGIN", null)
        val pass = bundle.getString("INTENT_REGISTER_RESULT_PASS", null)

        if (login != null && pass != null) {
            loginWithCredentials(login, pass)
            // Taken off the intent, so an activity made again does not sign in again.
            intent.removeExtra("INTENT_REGISTER_RESULT_LOGIN")
            intent.removeExtra("INTENT_REGISTER_RESULT_PASS")
        }
    }

    private fun handlePasswordLess(bundle: Bundle) {
        // A token sign-in needs the flag set to true and both "t" and "d" present; otherwise
        // nothing happens.
        val value = bundle.getBoolean("PASSWORD_LESS", false)

        if (value) {
            val token = bundle.getString("t")
            val email = bundle.getString("d")

            if (token != null && email != null) {
                authViewModel.signInWithToken(email, token)
            }
        }
    }

    /**
     * The state is reset so that the settings loaded in onCreate, or a previous attempt's user,
     * cannot count for this sign-in. A null or empty username falls back to the typed field, while
     * any other value goes through encodePlus. Only a null password falls back, so an empty
     * password is sent as it is.
     */
    private fun performLogin(username: String?, password: String?) {
        settingsLoaded = false
        pendingUser = null
        progressDialog = showProgressDialog()

        val actualUsername = if (username.isNullOrEmpty()) binding.thirdInput.text.toString() else username.encodePlus()
        val actualPassword = password ?: binding.firstInput.text.toString()
        val clientId = "com.example.client"

        authViewModel.signIn(actualUsername, actualPassword, clientId)
    }

    private fun String.encodePlus() = Regex("\\+").replace(this, "\\+")

    private fun startSession() {
        authViewModel.logout()
    }

    private fun acceptTerms() {
        authViewModel.acceptTerms()
    }

    private fun clearStoredLogin() {
        accountRepository.clearToken()
        progressDialog?.dismiss()
    }

    private fun checkTermsAndProceed() {
        // Callers reach this only with pendingUser set. Null settings count as not requiring
        // terms. In the dialog, accepting sends acceptTerms and declining clears the stored token.
        if (accountRepository.settings?.requireAcceptTerms == true && !pendingUser!!.isTermsAccepted) {
            Router.get().showTermsDialog(
                accountRepository,
                DialogInterface.OnClickListener { _, _ -> acceptTerms() },
                DialogInterface.OnClickListener { _, _ -> clearStoredLogin() },
                true
            )
        } else {
            // navigateToMain calls finish, and the dialog is still dismissed afterwards.
            navigateToMain()
            progressDialog?.dismiss()
        }
    }

    private fun showLoginError(error: Throwable) {
        // The cursors stay hidden until the next touch on either field.
        binding.thirdInput.isCursorVisible = false
        binding.firstInput.isCursorVisible = false
        layoutHelper.hideInputLayouts()

        if (error is ApiRequestException) {
            // The callback passed to handleApiError opens a support email with the stored address
            // and a fixed subject.
            Router.get().handleApiError(error) {
                Router.get().emailLoginSupport(
                    accountRepository.userEmail,
                    TheApplication.instance.getString(R.string.login_support_subject)
                )
            }
        } else {
            Router.get().showErrorMessage("Please double check your connection and try again", null)
        }
    }

    private fun navigateToMain() {
        if (pendingUser == null) return

        val bundle = Bundle(1)
        val intent = Intent(this, MainActivity::class.java)
        // The tutorial flag is the inverse of whether this username has already seen it.
        val tutorialShown = accountRepository.isShownForUser(pendingUser!!.username)

        bundle.putBoolean("BUNDLE_SHOW_TUTORIAL", !tutorialShown)

        accountRepository.setUsername(pendingUser!!.username)

        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of stacking
        // a new one, and finish then removes this screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtras(bundle)

        startActivity(intent)
        finish()
    }

    private fun startLogoAnimation() {
        // The animator's own value is never read; it only supplies update ticks, and the position
        // comes from the video frame.
        val animator = ValueAnimator.ofInt(0, 982)
        val animationList = listOf(
            AnimationKeyframe("Discover", 13, 24, 19, 79, 85),
            AnimationKeyframe("Vacation", 125, 137, 131, 192, 198),
            AnimationKeyframe("Adventure", 250, 263, 256, 316, 322),
            AnimationKeyframe("Explore", 365, 377, 371, 437, 443),
            AnimationKeyframe("Save", 496, 508, 502, 560, 568),
            AnimationKeyframe("Convenience", 627, 640, 633, 693, 699),
            AnimationKeyframe("Wonder", 761, 773, 767, 828, 834),
            AnimationKeyframe("Celebrate", 886, 897, 892, 952, 958)
        )
        // Holds the index of the current keyframe; it only advances when a keyframe finishes
        // fading out, so each tick handles at most one keyframe.
        val index = intArrayOf(0)
        binding.headlineText.alpha = 0f

        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

            private var started = false

            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                // For example, currentFrame 1000 gives 1000 × 23.976025 / 1000 = 23.976, which
                // falls in the first keyframe between alphaFullTime and scaleEnd.
                val time = binding.videoView.currentFrame.toFloat() * 23.976025f / 1000

                // After the last keyframe, updates do nothing for the rest of the run.
                if (index[0] >= animationList.size) {
                    return
                }

                val item = animationList[index[0]]

                // The text is set once per keyframe, and `started` resets when that keyframe
                // finishes.
                if (!started) {
                    binding.headlineText.text = item.text
                    started = true
                }

                if (time < item.fadeInStart) {
                    return
                }

                // Alpha rises linearly while the scale shrinks from 10 to 1. For "Discover" at 16,
                // alpha = (16−13)/(19−13) = 0.5 and scale = 1 + 9 × (1 − 3/11) ≈ 7.55.
                if (time < item.scaleEnd) {
                    if (time < item.alphaFullTime) {
                        binding.headlineText.alpha = (time - item.fadeInStart) / (item.alphaFullTime - item.fadeInStart)
                    } else {
                        binding.headlineText.alpha = 1f
                    }

                    val scale = 1f + (10f - 1f) * (1f - (time - item.fadeInStart) / (item.scaleEnd - item.fadeInStart))

                    binding.headlineText.scaleX = scale
                    binding.headlineText.scaleY = scale
                } else {
                    binding.headlineText.scaleX = 1f
                    binding.headlineText.scaleY = 1f

                    if (time < item.fadeOutStart) {
                        return
                    }

                    if (time < item.fadeOutEnd) {
                        // For example, "Discover" at 82 gives alpha = 1 − (82−79)/(85−79) = 0.5.
                        binding.headlineText.alpha = (1 - (time - item.fadeOutStart) / (item.fadeOutEnd - item.fadeOutStart))
                    } else {
                        // The next update shows the following keyframe's text.
                        binding.headlineText.alpha = 0f
                        started = false
                        index[0]++
                    }
                }
            }
        })
        // ceil gives 41, so the duration is 41000 ms, and after that the ticks stop even if the
        // video continues.
        animator.duration = (ceil(40.957583463203) * 1000).toLong()
        animator.start()
    }

    /**
     * bind must come before initialize, and showLogin leaves the panel in its login state when it
     * is first built.
     */
    private fun buildViewHelper(view: View): LoginPanel {
        val helper = LoginPanel()
        helper.bind(view)
        helper.initialize()
        helper.showLogin()
        return helper
    }

    protected fun noopHook() {}
}
