/*
 * Builds the list of password rule objects from a settings model's passwordValidation strings. The
 * constructor starts with an empty list and, when settings are given, fills it through
 * applySettings, which expands the "@NIST800" token into inline rule strings and then turns each
 * string into a rule with parseRule.
 */
package app.utils

import app.password.PasswordRule
import app.validation.CommonWordRule
import app.validation.DigitRule
import app.validation.LowercaseRule
import app.validation.MaxLengthRule
import app.validation.MinLengthRule
import app.validation.RepeatedCharRule
import app.validation.SequentialCharRule
import app.validation.SpecialCharRule
import app.validation.UppercaseRule
import com.evtabex.abenity.domain.model.settings.SettingsModel

class PasswordValidator(settings: SettingsModel? = null){

    val rules: MutableList<PasswordRule>;

    init{
        rules = mutableListOf();

        if(settings != null) {
            applySettings(settings);
        }
    }

    /**
     * Also writes the expanded list back into settings.passwordValidation, so the caller's
     * settings object changes.
     */
    fun applySettings(settings: SettingsModel){
        // Clearing first makes repeated calls replace the rules rather than add to them.
        rules.clear()

        //Translate NIST800 to inline rules
        if(settings.passwordValidation.contains("@NIST800")) {

            //Remove @NIST800
            val newRuleList = settings.passwordValidation.filterTo(ArrayList()) { it != "@NIST800" };

            //Add NIST800 inline rules
            newRuleList.addAll(listOf("required","min:8","max:64","@ExcludedWords"));

            //Set new properties
            settings.passwordValidation = newRuleList
        }

        // mapNotNull drops tokens that parseRule maps to null, such as "required" or any unknown
        // string, without error.
        this.rules.addAll(settings.passwordValidation.mapNotNull { rule -> parseRule(rule) })
    }

    private fun parseRule(rule:String):PasswordRule?{
        var newRule:PasswordRule? = null;
        if("required" == rule){
            // "required" has no rule object
        }else if(rule.startsWith("min:")){
            // substring(4) strips the "min:" prefix, so "min:8" gives MinLengthRule(8). A
            // non-numeric value makes toInt throw, and that exception leaves applySettings.
            newRule = MinLengthRule(rule.substring(4).toInt());
        }else if(rule.startsWith("max:")){
            newRule = MaxLengthRule(rule.substring(4).toInt());
        }else if("@RepeatingCharacters" == rule){
            newRule = RepeatedCharRule()
        }else if("@ExcludedWords" == rule){
            newRule = CommonWordRule()
        }else if("@Uppercase" == rule){
            newRule = UppercaseRule()
        }else if("@Lowercase" == rule){
            newRule = LowercaseRule()
        }else if("@Numeric" == rule){
            newRule = DigitRule()
        }else if("@SpecialCharacters" == rule){
            newRule = SpecialCharRule()
        }else if("@SpecialCharacter" == rule){
            // The singular spelling maps to the same rule as "@SpecialCharacters".
            newRule = SpecialCharRule()
        }else if("@SequentialCharacters" == rule){
            newRule = SequentialCharRule()
        }
        return newRule;
    }
}
