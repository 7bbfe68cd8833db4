/*
 * Shows one Disney park entry as a row inflated into this layout and filled in by bind. The row is
 * blank and does nothing until bind runs. bind sets both icons and the title, and wires the two
 * labels so each opens one of the model's URLs through the shared Router.
 */
package com.evtabex.abenity.ui.fragment.disney

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.GuidelineLayoutBinding
import disneyparks.DisneyParkItem
import navigation.OpenType
import navigation.Router
import res.LayoutIds

internal class DisneyParkItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with this view as the root, so the inflated views attach here and binding reads
     * them from this view.
     */
    private val binding: GuidelineLayoutBinding =
        GuidelineLayoutBinding.bind(View.inflate(context, LayoutIds.disneyParkItem, this))
    private var model: DisneyParkItem? = null

    init {
        // Fills the parent's width and wraps its height, unless a parent later adds the view with
        // its own params.
        layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun launchPrimary(model: DisneyParkItem, view: View?) {
        // Only the primary link passes the model's external flag, while the secondary link always
        // opens with false.
        Router.instance.openUrl(OpenType.ACTIVITY, model.getPrimaryUrl(), null, model.isExternal())
    }

    private fun launchSecondary(model: DisneyParkItem, view: View?) {
        Router.instance.openUrl(OpenType.ACTIVITY, model.getSecondaryUrl(), null, false)
    }

    fun bind(model: DisneyParkItem) {
        this.model = model
        binding.middleIcon.setImageDrawable(resources.getDrawable(model.getPrimaryIcon()))
        binding.footerText.setText(model.getTitle())
        binding.startIcon.setImageDrawable(resources.getDrawable(model.getSecondaryIcon()))
        // The listeners capture the model passed here, so rebinding a reused row points its labels
        // at the new item's URLs.
        binding.primaryLabel.setOnClickListener { view -> launchPrimary(model, view) }
        binding.secondaryLabel.setOnClickListener { view -> launchSecondary(model, view) }
    }
}
