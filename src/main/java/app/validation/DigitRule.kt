/*
 * Accepts an input only if a regex search finds at least one ASCII digit 0 to 9 anywhere in it.
 */
package app.validation

import app.password.PasswordRule
import java.util.regex.Pattern

class DigitRule : PasswordRule {

    private val digitPattern = Pattern.compile("[0-9]+")

    override fun isValid(input: String): Boolean {
        return digitPattern.matcher(input).find()
    }

    override fun getDescription(): String {
        return "At least one number"
    }
}
