/*
 * Shows the terms-agreement row: a sentence whose two phrases are link spans to terms and privacy
 * pages on the item's domain, and a checkbox stored as "1" or "0" in the section's extraFieldOne.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import app.binding.CheckItemBinding2
import app.utils.layoutInflater

class TermsViewHolder(parent: ViewGroup): BaseViewHolder(CheckItemBinding2.inflate(parent.layoutInflater, parent, false)){
    /**
     * Set once per holder so taps on the link spans are handled as link clicks.
     */
    init {
        (binding as CheckItemBinding2).descriptionText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun bind(item: Terms) {
        (binding as CheckItemBinding2).apply {
            val termsUrl  = "https://${item.domain}/perks/terms"
            val privacyUrl = "https://${item.domain}/perks/terms/privacy"
            val prefix= "I agree to the "
            val label = "Acme Member Terms & Conditions"
            val andText = " and "
            val suffix= "Privacy Policy"

            val fullText = buildString {
                append(prefix)
                append(label)
                append(andText)
                append(suffix)
            }
            val spannable = SpannableString(fullText)
            // Offsets follow the pieces' lengths: a 15-character prefix and 30-character label put
            // the terms link at 15 to 45, and the 5-character joiner and 14-character suffix put
            // the privacy link at 50 to 64, the end of the text.
            val termsStart = prefix.length
            val termsEnd = termsStart + label.length
            spannable.setSpan(URLSpanNoUnderline(termsUrl), termsStart, termsEnd, 0)

            val privacyStart = termsEnd  + andText.length
            val privacyEnd   = privacyStart + suffix.length
            spannable.setSpan(URLSpanNoUnderline(privacyUrl), privacyStart, privacyEnd, 0)

            descriptionText.text = spannable

            // Any stored value other than exactly "1" shows unchecked.
            checkBox.isChecked = item.section.extraFieldOne == "1"
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                item.section.extraFieldOne = if(isChecked) "1" else "0"
            }
        }
    }
}
