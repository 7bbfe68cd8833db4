/*
 * Passes an input only when a regex search finds at least one ASCII letter A to Z; accented
 * capitals do not count.
 */
package app.validation

import app.password.PasswordRule
import java.util.regex.Pattern

class UppercaseRule : PasswordRule {

    private val uppercasePattern = Pattern.compile("[A-Z]+")

    override fun isValid(input: String): Boolean {
        return uppercasePattern.matcher(input).find()
     }

    override fun getDescription(): String {
        return "At least one uppercase letter"
    }
}
