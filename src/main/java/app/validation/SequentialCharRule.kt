/*
 * Rejects an input containing an ascending run of letters or digits, checked case-insensitively by
 * lowercasing the input first.
 */
package app.validation

import app.password.PasswordRule
import java.util.Locale
import java.util.regex.Pattern

class SequentialCharRule : PasswordRule {

    /**
     * Matches four consecutive letters or three consecutive digits from 1 to 9, e.g. "xAbCd" or
     * "a234". "0123" fails via "123"; "890" and descending runs such as "4321" pass.
     */
    private val sequencePattern = Pattern.compile(
        "((abcd|bcde|cdef|defg|efgh|fghi|ghij|hijk|ijkl|jklm|klmn|lmno|" +
                "mnop|nopq|opqr|pqrs|qrst|rstu|stuv|tuvw|uvwx|vwxy|wxyz)+|" +
                "(123|234|345|456|567|678|789))"
    )

    override fun isValid(input: String): Boolean {
        val inputLower = input.lowercase(Locale.getDefault())
        return !sequencePattern.matcher(inputLower).find()
    }

    override fun getDescription(): String {
        return "No sequential characters"
    }
}
