/*
 * Fails an input holding one word character repeated four or more times in a row.
 */
package app.validation

import app.password.PasswordRule
import java.util.regex.Pattern

class RepeatedCharRule : PasswordRule {

    /**
     * One captured character plus three or more copies: "aaaa" or "1111" fails, "aaa" passes.
     */
    private val repeatPattern = Pattern.compile("(\\w)\\1{3,}")

    override fun isValid(input: String): Boolean {
        return !repeatPattern.matcher(input).find()
    }

    override fun getDescription(): String {
        return "No repeating characters"
    }
}
