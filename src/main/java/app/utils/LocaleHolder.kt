package app.utils

import java.util.Locale

/**
 * The app's fixed locale: set as the default at start (TheApplication) and used to format text.
 * Callers read it as locale, getLocale() or current().
 */
object LocaleHolder {
    val locale: Locale = Locale.US

    @JvmName("localeOf")
    fun getLocale(): Locale = locale

    fun current(): Locale = locale
}
