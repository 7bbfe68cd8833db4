/*
 * Acts as a no-argument callback that asks the router to open a login-support email, filled with
 * the stored user email and the localized support subject.
 */
package com.evtabex.abenity.ui.activity

import navigation.Router
import res.StringRes

internal class EmailLoginSupportAction internal constructor(private val activity: AbsActivity<*>) :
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
