/*
 * Base login screen without registration. It builds an AnimatedLoginView as the layout helper.
 * After the parent onCreate, it records the headline's starting text size, and taps on the parent
 * layout or the center view close the keyboard.
 */
package com.evtabex.abenity.ui.activity.login

import android.os.Bundle
import android.view.View
import app.login.AnimatedLoginView
import app.login.BaseLoginAnimator
import app.ui.extensions.setClickListeners
import com.evtabex.abenity.R
import extensions.hideKeyboard

abstract class AbsLoginWithoutRegisterActivity : AbsLoginActivity() {

    private var defaultTextSize = 0f

    override fun createLayoutHelper(view: View): BaseLoginAnimator {
        val animatedLoginView = AnimatedLoginView()
        animatedLoginView.onViewsBound(view).setupLayout()
        return animatedLoginView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultTextSize = binding.headlineText.textSize
        val root = binding.root
        root.setClickListeners(R.id.layout_parent, R.id.view_center) { hideKeyboard() }
    }
}
