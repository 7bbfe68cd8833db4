/*
 * Shows a full-screen, transparent member card dialog that displays its content only after the
 * loaded data passes hasMembershipCard, and ties its lifetime to device orientation.
 * onCreateDialog inflates the layout, runs initViews and attaches the observers. Each onResume
 * sizes the window, starts the loads through fetchData, arms the orientation listener and records
 * the display rotation. A successful result stores the card and calls showCard, which binds it
 * through the subclass hooks bindCardInfo and onCardReady; a failed result reports the error to
 * MainActivity and dismisses. A portrait configuration dismisses the dialog, and destroying it
 * returns orientation control to the activity.
 */
package com.evtabex.abenity.ui.fragment.dialog

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ads.viewmodel.LocationViewModel
import com.evtabex.abenity.domain.model.settings.UILogoModel
import com.evtabex.abenity.domain.model.user.MembershipCardInfoModel
import com.evtabex.abenity.ui.activity.main.MainActivity
import app.binding.DetailScreenBinding
import extensions.hideFully
import extensions.hide
import extensions.show
import images.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

abstract class BaseMemberCardDialog : DialogFragment(), View.OnClickListener {
    /**
     * Read from the arguments in onCreateDialog and cleared by resetOrientation;
     * setupOrientationListener creates a listener only while this is true.
     */
    private var landscapeOrientation = false
    /**
     * Display rotation sampled at the end of each onResume; it stays -1 until the first resume.
     */
    protected var rotation = -1
        private set
    private var orientationListener: OrientationEventListener? = null
    protected val imageLoader: ImageLoader by inject()
    private val viewModel: LocationViewModel by viewModel()
    private var membershipCardInfo: MembershipCardInfoModel? = null

    protected lateinit var binding: DetailScreenBinding

    fun setupOrientationListener() {
        // The listener is built at most once; a later call with landscapeOrientation false only
        // re-enables a listener that already exists.
        if (landscapeOrientation && orientationListener == null) {
            orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
                override fun onOrientationChanged(orientation: Int) {
                    if (orientation == ORIENTATION_UNKNOWN) return

                    // Turning the device away from landscape releases the forced orientation
                    if (orientation in 90..270) {
                        resetOrientation()
                    }
                }
            }
        }
        // startOrientationListener does nothing if no listener exists or the device cannot report
        // orientation.
        startOrientationListener()
    }

    // Prefers the PNG logo, then the full-resolution logo, then the plain logo URL
    protected fun resolveLogoUrl(logo: UILogoModel): String? {
        return when {
            logo.logoFullResPng?.url != null -> logo.logoFullResPng!!.url
            logo.logoFullRes?.url != null -> logo.logoFullRes!!.url
            else -> logo.logoUrl
        }
    }

    protected var isUsingDefaultLogo: Boolean = false
        private set

    protected open var isSpotlightEnabled: Boolean = false

    protected open fun initViews() {
        binding.detailsContainer.hide()
        binding.backButton.setOnClickListener(this)
    }

    /**
     * Subclasses widen this test to require more loaded data before showCard proceeds.
     */
    protected open fun hasMembershipCard() = membershipCardInfo != null

    protected open fun fetchData() {
        viewModel.loadMembershipCard()
    }

    protected open fun observeData() {
        viewModel.membershipCardResult().observe(this) { result ->
            if (result.isSuccess()) {
                // The card is stored before showCard so that hasMembershipCard can see it.
                membershipCardInfo = result.success().value()
                showCard()
            } else {
                (activity as? MainActivity)?.showError(result.failure().value())
                dismiss()
            }
        }
    }

    protected open fun onCardReady() {}

    protected fun showCard() {
        if (hasMembershipCard()) {
            // Returns without binding when the fragment is no longer added to its activity.
            if (!isAdded) return
            binding.loadingBar.hideFully()
            binding.detailsContainer.show()
            // bindCardInfo runs before onCardReady, so subclass hooks see the card already bound;
            // because fetchData runs on every resume, this sequence can repeat and rebind.
            bindCardInfo(membershipCardInfo!!)
            onCardReady()
        }
    }

    abstract fun bindCardInfo(cardInfo: MembershipCardInfoModel)

    override fun onClick(v: View) {
        when (v.id) {
            binding.backButton.id -> {
                // Only requests portrait; the dismissal follows in onConfigurationChanged once a
                // portrait configuration arrives.
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Dismisses without the saved-state check that a plain dismiss performs.
            dismissAllowingStateLoss()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args: Bundle? = arguments
        // Missing arguments and a missing key both give false.
        landscapeOrientation = args?.getBoolean("LANDSCAPE_ORIENTATION_FLAG", false) ?: false
        val view = LayoutInflater.from(activity).inflate(R.layout.detail_screen, null)
        this.binding = DetailScreenBinding.bind(view)

        val dialog = Dialog(requireActivity())
        dialog.setContentView(view)
        // initViews reads binding, so it must run after binding is assigned. The observers are
        // attached once, here, before the loads that onResume starts.
        initViews()
        observeData()
        return dialog
    }

    override fun onDestroy() {
        // Clears any orientation that the back button or resetOrientation requested, so the
        // activity falls back to its default.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // resetOrientation clears landscapeOrientation, so later resumes no longer create a
        // listener but still re-enable one that was already created.
        if (landscapeOrientation) {
            resetOrientation()
        } else {
            // The listener re-enabled by onResume stops on every pause as well.
            orientationListener?.disable()
        }
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        if (dialog != null) {
            // The non-cancelable touch, transparent background and full-size layout are reapplied
            // on each resume, so the dialog covers the whole window.
            dialog.setCanceledOnTouchOutside(false)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Loads restart on every resume; the observers attached once in onCreateDialog receive
        // each result.
        fetchData()
        setupOrientationListener()
        // Sampled after the listener is set up; MemberCardDialog passes this value on when it
        // navigates.
        rotation = (requireActivity().windowManager.defaultDisplay.rotation)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun resetOrientation() {
        landscapeOrientation = false
        // SENSOR lets the device sensor choose the orientation again instead of keeping it fixed.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        if (orientationListener != null && orientationListener!!.canDetectOrientation()) {
            orientationListener!!.disable()
        }
    }

    fun startOrientationListener() {
        if (orientationListener != null && orientationListener!!.canDetectOrientation()) {
            orientationListener!!.enable()
        }
    }

    /**
     * Pattern gives a two-digit month and day and a four-digit year, separated by slashes, with US
     * locale digits; a new formatter per call avoids sharing SimpleDateFormat, which is not
     * thread-safe.
     */
    protected fun formatDate(date: Date): String = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date)

    companion object {
        // Always builds MemberCardDialog; a null flag leaves the arguments unset, and
        // onCreateDialog reads that as false.
        fun newInstance(isLandscape: Boolean?): MemberCardDialog {
            val dialog = MemberCardDialog()
            isLandscape?.let { dialog.arguments = bundleOf(
                    "LANDSCAPE_ORIENTATION_FLAG" to it) }
            return dialog
        }
    }
}
