/*
 * Passes an input only when a regex search finds at least one ASCII letter a to z; accented
 * lowercase letters do not count.
 */
package app.validation

import app.password.PasswordRule
import java.util.regex.Pattern

class LowercaseRule : PasswordRule {

    private val lowercasePattern = Pattern.compile("[a-z]+")

    override fun isValid(input: String): Boolean {
        return lowercasePattern.matcher(input).find()
    }

    override fun getDescription(): String {
        return "At least one lowercase letter"
    }
}
