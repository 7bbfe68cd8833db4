/*
 * Passes inputs whose length in UTF-16 chars is at least minLength, e.g. with 8, "abcdefg" fails.
 */
package app.validation

import app.password.PasswordRule
import java.util.Locale

class MinLengthRule(private val minLength: Int) : PasswordRule {
    override fun isValid(input: String): Boolean {
        return (input.length >= minLength)
    }

    override fun getDescription(): String {
        return String.format(Locale.getDefault(), "At least %d characters", minLength)
    }
}
