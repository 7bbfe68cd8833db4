package com.evtabex.abenity

import config.LoginMode

/**
 * Settings of this build of the app.
 */
object AppSettings {
    /**
     * The form the login screen opens with.
     */
    val loginMode = LoginMode.USERNAME_PASSWORD
}
