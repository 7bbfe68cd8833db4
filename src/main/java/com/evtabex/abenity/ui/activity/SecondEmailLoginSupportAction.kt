package com.evtabex.abenity.ui.activity

import navigation.Router
import res.StringRes

/**
 * Does the same as `EmailLoginSupportAction`: a login-support email with the stored email and
 * the support subject.
 */
internal class SecondEmailLoginSupportAction internal constructor(private val activity: AbsActivity<*>) :
    Function0<Unit> {

    override fun invoke() {
        Router.getInstance().emailLoginSupport(
            activity.getStorage().userEmail,
            activity.getResources().getString(
                StringRes.loginSupportSubject
            )
        )
    }
}
