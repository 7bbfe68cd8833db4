package com.evtabex.abenity.ui.activity.login

/**
 * The launcher screen: sign-in with the registration and renewal links.
 */
class LoginActivity : AbsLoginWithRegisterActivity()
