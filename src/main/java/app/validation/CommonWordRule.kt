/*
 * Rejects a password that contains any entry of a fixed word list as a substring, ignoring case.
 * The list is compiled into regex patterns once per instance. isValid lowercases the input and
 * searches it with each pattern until one matches.
 */
package app.validation

import app.password.PasswordRule
import java.util.Locale
import java.util.regex.Pattern

class CommonWordRule : PasswordRule {

    /**
     * Entries are lowercase letters and digits with no regex metacharacters, so each pattern
     * matches its literal text. Matching is by substring, so a short entry such as "pass" or
     * "1234" already rejects any input holding a longer entry that starts with it.
     */
    private val blockedPatterns = listOf(
        "examplecorp",
        "perks",
        "discounts",
        "backoffice",
        "vacations",
        "vacationplanner",
        "vendor",
        "provider",
        "wellness",
        "123456",
        "password",
        "12345678",
        "qwerty",
        "12345",
        "123456789",
        "letmein",
        "1234567",
        "football",
        "iloveyou",
        "admin",
        "welcome",
        "monkey",
        "login",
        "abc123",
        "starwars",
        "123123",
        "dragon",
        "passw0rd",
        "master",
        "hello",
        "freedom",
        "whatever",
        "qazwsx",
        "trustno1",
        "654321",
        "jordan23",
        "harley",
        "password01",
        "1234",
        "robert",
        "matthew",
        "jordan",
        "asshole",
        "daniel",
        "andrew",
        "lakers",
        "andrea",
        "buster",
        "johsua",
        "1qaz2wsx",
        "12341234",
        "ferrari",
        "cheese",
        "computer",
        "corvette",
        "blahblah",
        "george",
        "mercedes",
        "121212",
        "maverick",
        "fuckyou",
        "nicole",
        "hunter",
        "sunshine",
        "tigger",
        "1989",
        "merlin",
        "ranger",
        "solo",
        "banana",
        "chelsea",
        "summer",
        "1990",
        "1991",
        "phoenix",
        "amanda",
        "cookie",
        "ashley",
        "bandit",
        "killer",
        "aaaaa",
        "pepper",
        "jessica",
        "zaq1zaq1",
        "jennifer",
        "test",
        "hockey",
        "dallas",
        "passwor",
        "michelle",
        "admin123",
        "pussy",
        "pass",
        "asdf",
        "william",
        "soccer",
        "london",
        "1q2w3e",
        "1992",
        "biteme",
        "maggie",
        "querty",
        "rangers",
        "charlie",
        "martin",
        "ginger",
        "golfer",
        "yankees",
        "thunder"
    ).map { Pattern.compile(it) }

    override fun isValid(input: String): Boolean {
        // Lowercasing lets the lowercase entries match mixed-case input, e.g. "MyPerks!" becomes
        // "myperks!", which contains "perks".
        val inputLower = input.lowercase(Locale.getDefault())
        // find looks anywhere in the string; an empty input matches nothing and is valid.
        return (blockedPatterns.firstOrNull { it.matcher(inputLower).find() } == null)
    }

    override fun getDescription(): String {
        // The embedded newline and spaces put the examples on an indented second line when
        // displayed.
        return "No context-specific words \n    (i.e. \"Perks\" \"Discounts\")"
    }
}
