/*
 * Extension helpers on SharedPreferences for clearing a file and for copying one file's entries
 * into another, skipping the encrypted-prefs keysets. putValue chooses the typed put method from
 * each value's runtime type.
 */
package app.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import logging.Logger

/**
 * Goes through edit, which applies the clear to the in-memory copy at once.
 */
fun SharedPreferences.clearPreferences() = this.edit { clear() }

fun SharedPreferences.copyPreferences(dest: SharedPreferences) {
    // Each entry goes through its own edit in putValue, so copying n entries applies n separate
    // edits.
    for ((key, value) in all) {
        // The keysets of EncryptedSharedPreferences are not copied
        if (key == "__androidx_security_crypto_encrypted_prefs_key_keyset__" || key == "__androidx_security_crypto_encrypted_prefs_value_keyset__") continue
        dest.putValue(key, value)
    }
}

fun SharedPreferences.putValue(key: String, value: Any?) {
    when (value) {
        null -> {
            // A null value is passed to putString as null.
            edit { putString(key, null) }
        }
        is String -> {
            edit { putString(key, value) }
        }
        is Int -> {
            edit { putInt(key, value) }
        }
        is Boolean -> {
            edit { putBoolean(key, value) }
        }
        is Float -> {
            edit { putFloat(key, value) }
        }
        is Long -> {
            edit { putLong(key, value) }
        }
        is Set<*> -> {
            // Elements of a set that are not strings are dropped.
            edit { putStringSet(key, value.filterIsInstance<String>().toSet()) }
        }
        else -> {
            // Any other type is only logged, and its key is not copied.
            Logger.log("Unsupported Type: $value")
        }
    }
}
