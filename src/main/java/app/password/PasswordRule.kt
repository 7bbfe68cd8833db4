package app.password

/**
 * One password rule from the program's settings, with the text shown to the member.
 */
interface PasswordRule {
    fun isValid(input: String): Boolean

    fun getDescription(): String
}
