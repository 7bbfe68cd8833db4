/*
 * Accepts an input only if a regex search finds at least one character from a fixed set of
 * symbols.
 */
package app.validation

import app.password.PasswordRule
import java.util.regex.Pattern

class SpecialCharRule : PasswordRule {

    /**
     * Only the listed symbols count; underscore, colon and space, for example, do not.
     */
    private val specialPattern = Pattern.compile("[~!@#$%\\^&*()+\\-=,.?/{}\\[\\]]+")

    override fun isValid(input: String): Boolean {
        return specialPattern.matcher(input).find()
    }

    override fun getDescription(): String {
        return "At least one special character \n    (~!@#$%^&*()+-=,.?/{}[])"
    }
}
