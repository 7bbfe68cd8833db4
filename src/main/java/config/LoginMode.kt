package config

/**
 * How the login screen asks a member to sign in.
 */
enum class LoginMode { PASSWORDLESS, USERNAME_PASSWORD }
