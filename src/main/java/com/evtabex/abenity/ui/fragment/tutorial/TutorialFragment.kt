/*
 * Shows a tutorial as a dialog that covers the whole window and closes on a tap or on a swipe.
 * onCreateDialog builds the dialog, looks up its three views, then calls applyLayoutForScreen.
 * That method attaches the gesture detector and click listener and picks swipe or tap artwork from
 * the window height in dp. Each dismissal goes to the optional listener, with false for a tap and
 * true when SwipeGestureListener reports onTutorialDismissed. The activity is held in portrait
 * while the dialog is resumed and released on pause.
 */
package com.evtabex.abenity.ui.fragment.tutorial

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.evtabex.abenity.R
import com.evtabex.abenity.ui.view.SwipeGestureListener

@Instrumented
public class TutorialFragment : DialogFragment(), SwipeGestureListener.SwipeCallback  {
    /**
     * The three lateinit views are assigned in onCreateDialog before applyLayoutForScreen uses
     * them, and reading them earlier throws.
     */
    private lateinit var tutorialCategories: AppCompatImageView
    private lateinit var tutorialCategoriesSwipe: AppCompatImageView
    private lateinit var tutorialContainer: ConstraintLayout

    /**
     * The listener is told true for a swipe dismissal and false for a tap; when it is unset,
     * dismissals are not reported.
     */
    private var onDismissListener: ((isManualDismiss: Boolean) -> Unit)? = null

    fun setOnDismissListener(onDismissListener: (isManualDismiss: Boolean) -> Unit) {
        this.onDismissListener = onDismissListener
    }
    
    private fun attachSwipeDetector(view: View) {
        val detector: GestureDetector = GestureDetector(
            this.activity,
            SwipeGestureListener(this)
        )
        // The detector's return value decides whether the touch is consumed; when it returns true,
        // the container's click listener does not receive that event.
        view.setOnTouchListener { v, motionEvent ->
            this.onContainerTouch(
                detector,
                v,
                motionEvent
            )
        }
    }

    private fun onContainerTouch(gestureDetector: GestureDetector, v: View?, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private fun dismissTutorial() {
        dismiss()
    }

    private fun applyLayoutForScreen() {
        this.attachSwipeDetector(this.tutorialContainer)
        tutorialContainer.setOnClickListener { it ->
            this.onContainerClick(
                it
            )
        }

        // Get height of window in DP
        val metrics = requireContext().resources.displayMetrics
        // For example, 1920 px at density 3.0 gives 640 dp, which is at most 709, so the swipe
        // artwork shows; 2400 px at 3.0 gives 800 dp and shows the tap artwork.
        val heightDP = metrics.heightPixels / metrics.density

        // If we are on a lower-DP device, show the swipe artwork
        if (heightDP <= 709) {
            tutorialCategoriesSwipe.visibility = View.VISIBLE
            tutorialCategories.visibility = View.GONE
        } else {
            // If we are on a higher-DP device, show the tap artwork
            tutorialCategoriesSwipe.visibility = View.GONE
            tutorialCategories.visibility = View.VISIBLE
        }
    }

    private fun onContainerClick(view: View?) {
        // The listener runs before dismiss, while the fragment is still attached.
        onDismissListener?.invoke(false)
        dismissTutorial()
    }

    override fun onTutorialDismissed() {
        this.onDismissListener?.invoke(true)
        this.dismissTutorial()
    }

    /**
     * An ignored swipe leaves the tutorial open.
     */
    override fun onSwipeIgnored() {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(
            requireActivity()
        )
        // Android requires requestFeature to be called before setContentView on the next line;
        // calling it after content is added throws.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_tutorial)
        // MATCH_PARENT for both width and height, so the dialog covers the whole window.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(
                    R.color.tutorial_background
                )
            )
        )
        // The lookups come after setContentView, because before it they would return null and the
        // non-null assignment would throw.
        tutorialContainer = dialog.findViewById(R.id.tutorial_container)
        tutorialCategories = dialog.findViewById(R.id.tutorial_categories)
        tutorialCategoriesSwipe = dialog.findViewById(R.id.tutorial_categories_swipe)

        // This must follow the three view assignments above.
        applyLayoutForScreen()

        return dialog
    }

    override fun onPause() {
        // This undoes the portrait lock set in onResume, so the activity can rotate freely again
        // once the dialog is no longer in front.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
