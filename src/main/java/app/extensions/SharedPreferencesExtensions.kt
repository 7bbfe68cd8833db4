package app.extensions

import android.content.SharedPreferences

/**
 * The Long stored under [key], or null when there is none or it is not a Long.
 */
fun SharedPreferences.getLongOrNull(key: String): Long? = all[key] as? Long
