/*
 * Shows the password and email inputs of a Password item, writes edits back into the item, and
 * rates the password as it changes. bindValidation fills the inputs through bind, then starts two
 * debounced text collectors. Each settled password change stores the text, sets the strength bar
 * from zxcvbn, rebuilds the coloured rule list, records whether all rules pass and calls the
 * listener. The collectors list is the state kept across binds, so a reused holder stops the old
 * item's updates before taking a new one.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.LoginFormBinding
import app.resources.DrawableIds
import app.utils.PasswordValidator
import app.utils.layoutInflater
import app.utils.textChanges
import com.nulabinc.zxcvbn.Zxcvbn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PasswordViewHolder(parent: ViewGroup): BaseViewHolder(
    LoginFormBinding
        .inflate(parent.layoutInflater, parent, false)
) {
    private fun drawableFor(@DrawableRes res: Int): Drawable =
        (binding as LoginFormBinding).root.resources.getDrawable(res)

    private val zxcvbn = Zxcvbn()

    // The collectors of the item bound last; a rebind cancels them before starting its own.
    private var collectors: List<Job> = emptyList()
    private fun buildRuleText(validationHelper: PasswordValidator, password: String?): Spannable {
        return SpannableStringBuilder().apply {
            val neutralIcon = DrawableIds.neutralIcon
            val validIcon = DrawableIds.validIcon
            val invalidIcon = DrawableIds.invalidIcon

            // One line per rule, each but the last ending in a newline; the two leading spaces
            // leave room for the icon and a gap.
            validationHelper.rules.forEachIndexed { idx, rule ->
                val suffix = if (idx < validationHelper.rules.lastIndex) "\n" else ""
                val line = SpannableString("  ${rule.getDescription()}$suffix")

                /* decide colour & icon */
                val (iconRes, colorArgb) = when {
                    password.isNullOrEmpty()        -> neutralIcon  to 0xFF999999
                    rule.isValid(password)    -> validIcon    to 0xFF328F29
                    else                            -> invalidIcon  to 0xFFC13D3D
                }

                val drawable = drawableFor(iconRes)
                // The icon replaces the first space, and the colour runs from index 2 to the end,
                // covering the rule text and any newline while the second space stays a gap.
                line.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                line.setSpan(ForegroundColorSpan(colorArgb.toInt()), 2, line.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)              // alpha fully opaque

                append(line)
            }
        }
    }

    /**
     * False for a null or empty password even if there are no rules, where all() alone would give
     * true.
     */
    private fun allRulesPass(
        validationHelper: PasswordValidator,
        password: String?
    ): Boolean =
        !password.isNullOrEmpty() &&
                validationHelper.rules.all { it.isValid(password) }

    private fun validate(validationHelper: PasswordValidator, password: String?): Boolean {
        val view = binding as LoginFormBinding
        val strength = zxcvbn.measure(password)
        view.progressBar.progress = strength.score      // 0‑4
        view.messageText.text = buildRuleText(validationHelper, password)

        return allRulesPass(validationHelper, password)
    }

    fun bind(item: Password) {
        (binding as LoginFormBinding).apply {

            passwordInput.setText(item.section.extraFieldOne)
            emailInput.setText(item.section.extraFieldTwo)

        }
    }

    fun bindValidation(item: Password, validationHelper: PasswordValidator, updateValidationListener: ()->Unit) {
        // Cancelling before bind stops setText from reaching the previous item's collectors, which
        // would write this item's text into that item.
        collectors.forEach { it.cancel() }
        bind(item)

        // Without a view tree lifecycle owner the jobs run in a fresh main scope and end only when
        // a later bindValidation cancels them; debounce(300) passes on only text left unchanged
        // for 300 ms.
        collectors = listOf((binding as LoginFormBinding).passwordInput
            .textChanges()
            .debounce(300)
            .onEach {
                item.section.extraFieldOne = it?.toString() ?: ""
                // Runs after the text is saved, so the listener sees both the new text and the new
                // result.
                item.isRequired = validate(validationHelper, it.toString())
                updateValidationListener()
            }
            .launchIn(itemView.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(
                Dispatchers.Main)),

        (binding as LoginFormBinding).emailInput
            .textChanges()
            .debounce(300)
            .onEach {
                item.section.extraFieldTwo = it?.toString() ?: ""
            }
            .launchIn(itemView.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(
                Dispatchers.Main)))
    }
}
