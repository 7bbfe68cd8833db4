/*
 * Checks how PasswordValidator turns the settings' passwordValidation names into rule objects.
 * Each known name yields one rule with a password it accepts and one it refuses. "required" and
 * unknown names yield no rule, "@NIST800" expands into several rules, and applySettings replaces
 * the rules rather than adding to them.
 */
package app.utils

import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordValidatorTest {

    /**
     * Gson writes the vararg array as a JSON string array, so settings("min:8") reads
     * {"passwordValidation":["min:8"]} into a SettingsModel.
     */
    private fun settings(vararg rules: String): SettingsModel =
        Gson().fromJson("{\"passwordValidation\":${Gson().toJson(rules)}}", SettingsModel::class.java)

    /**
     * single() fails the test unless the name yields exactly one rule.
     */
    private fun rule(name: String) = PasswordValidator(settings(name)).rules.single()

    @Test
    fun eachRulePassesAndFails() {
        // rule from the settings -> (a password it takes, one it refuses)
        val cases = mapOf(
            "min:8" to ("abcdefgh" to "abcdefg"),
            "max:10" to ("abcdefghij" to "abcdefghijk"),
            "@Uppercase" to ("passWord" to "password"),
            "@Lowercase" to ("PASSWORd" to "PASSWORD"),
            "@Numeric" to ("pass1" to "pass"),
            "@SpecialCharacters" to ("pass!" to "pass"),
            "@SpecialCharacter" to ("pa#ss" to "pass"),
            "@RepeatingCharacters" to ("paaass" to "paaaass"),
            "@SequentialCharacters" to ("pa12ss" to "pa123ss"),
            "@ExcludedWords" to ("Gx7!qLm2" to "mypassword1"),
        )
        // Each pair sits at the rule's boundary. For example, min:8 accepts 8 characters and
        // refuses 7, repeating accepts three of a letter in a row and refuses four, and sequential
        // accepts the run "12" and refuses "123".
        for ((name, inputs) in cases) {
            val rule = rule(name)
            assertTrue("$name takes ${inputs.first}", rule.isValid(inputs.first))
            assertFalse("$name refuses ${inputs.second}", rule.isValid(inputs.second))
            assertTrue(rule.getDescription().isNotEmpty())
        }
    }

    @Test
    fun requiredAndUnknownGiveNoRule() {
        // Both names are dropped, so the list is empty.
        assertEquals(0, PasswordValidator(settings("required", "@Emoji")).rules.size)
    }

    @Test
    fun nist800ExpandsToLengthAndExcludedWords() {
        val validator = PasswordValidator(settings("@NIST800", "@Numeric"))
        val names = validator.rules.map { it.javaClass.simpleName }
        // DigitRule from @Numeric comes first even though @NIST800 is listed before it in the
        // settings. The expansion adds minimum length, maximum length and common-word rules.
        assertEquals(listOf("DigitRule", "MinLengthRule", "MaxLengthRule", "CommonWordRule"), names)
        // The minimum refuses 7 characters; the maximum accepts 64 and refuses 65.
        assertFalse(validator.rules[1].isValid("1234567"))
        assertTrue(validator.rules[2].isValid("a".repeat(64)))
        assertFalse(validator.rules[2].isValid("a".repeat(65)))
    }

    @Test
    fun applyingSettingsAgainReplacesTheRules() {
        val validator = PasswordValidator(settings("@Numeric", "@Uppercase"))
        validator.applySettings(settings("min:4"))
        assertEquals(1, validator.rules.size)
        // Only the min:4 rule is left; the @Numeric and @Uppercase rules are gone.
        assertTrue(validator.rules[0].isValid("abcd"))
    }
}
