/*
 * Passes inputs whose length in UTF-16 chars is at most maxLength, e.g. with 20, a 20-char input
 * passes and a 21-char one fails.
 */
package app.validation

import app.password.PasswordRule
import java.util.Locale

class MaxLengthRule(private val maxLength: Int) : PasswordRule {
    override fun isValid(input: String): Boolean {
        return (input.length <= maxLength)
    }

    override fun getDescription(): String {
        return String.format(Locale.getDefault(), "No more than %d characters", maxLength)
    }
}
