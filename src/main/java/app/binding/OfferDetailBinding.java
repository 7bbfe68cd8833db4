/*
 * Collects the thirteen views of the offer detail layout: six TextViews, a FlexboxLayout, a
 * LinearLayout and five OfferGradientButton instances. Unlike the row bindings, the root is a
 * parent supplied by the caller. inflateInto inflates LayoutIds.offer_detail directly into that
 * parent, and bind then searches it, so getRoot returns the parent rather than a newly created
 * view. Every view is required, and bind throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.evtabex.abenity.ui.view.OfferGradientButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class OfferDetailBinding implements ViewBinding {
	private final View rootView;

	public final TextView titleText;

	public final TextView subtitleText;

	public final FlexboxLayout tagsLayout;

	public final LinearLayout detailsLayout;

	public final OfferGradientButton primaryButton;

	public final OfferGradientButton secondaryButton;

	public final OfferGradientButton tertiaryButton;

	public final OfferGradientButton quaternaryButton;

	public final OfferGradientButton quinaryButton;

	public final TextView priceText;

	public final TextView savingsText;

	public final TextView expiryText;

	public final TextView footerText;

	private OfferDetailBinding(View rootView, TextView titleText, TextView subtitleText,
			FlexboxLayout tagsLayout, LinearLayout detailsLayout,
			OfferGradientButton primaryButton, OfferGradientButton secondaryButton,
			OfferGradientButton tertiaryButton, OfferGradientButton quaternaryButton,
			OfferGradientButton quinaryButton, TextView priceText, TextView savingsText,
			TextView expiryText, TextView footerText) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.tagsLayout = tagsLayout;
		this.detailsLayout = detailsLayout;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.tertiaryButton = tertiaryButton;
		this.quaternaryButton = quaternaryButton;
		this.quinaryButton = quinaryButton;
		this.priceText = priceText;
		this.savingsText = savingsText;
		this.expiryText = expiryText;
		this.footerText = footerText;
	}

	@Override
	public View getRoot() {
		return rootView;
	}

	public static OfferDetailBinding bind(View rootView) {
		int id;
		// The thirteen lookups run in constructor-argument order. A missing view stops the search
		// there and id keeps its ID, so only the first absent view is named in the exception.
		missingId: {
			id = IdRes.offer_title_text;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = IdRes.offer_subtitle_text;
			TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = IdRes.tags_layout;
			FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
			if (tagsLayout == null) {
				break missingId;
			}

			id = IdRes.details_layout;
			LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
			if (detailsLayout == null) {
				break missingId;
			}

			// The five button lookups differ only in ID. Each field needs its own IdRes entry,
			// because two fields sharing an ID would receive the same view.
			id = IdRes.primary_button;
			OfferGradientButton primaryButton = ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break missingId;
			}

			id = IdRes.secondary_button;
			OfferGradientButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break missingId;
			}

			id = IdRes.tertiary_button;
			OfferGradientButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
			if (tertiaryButton == null) {
				break missingId;
			}

			id = IdRes.quaternary_button;
			OfferGradientButton quaternaryButton = ViewBindings.findChildViewById(rootView, id);
			if (quaternaryButton == null) {
				break missingId;
			}

			id = IdRes.quinary_button;
			OfferGradientButton quinaryButton = ViewBindings.findChildViewById(rootView, id);
			if (quinaryButton == null) {
				break missingId;
			}

			id = IdRes.price_text;
			TextView priceText = ViewBindings.findChildViewById(rootView, id);
			if (priceText == null) {
				break missingId;
			}

			id = IdRes.savings_text;
			TextView savingsText = ViewBindings.findChildViewById(rootView, id);
			if (savingsText == null) {
				break missingId;
			}

			id = IdRes.expiry_text;
			TextView expiryText = ViewBindings.findChildViewById(rootView, id);
			if (expiryText == null) {
				break missingId;
			}

			id = IdRes.footer_text;
			TextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			// rootView is passed through without a cast, so getRoot returns exactly the view given
			// to bind, and any View can serve as root.
			return new OfferDetailBinding(rootView, titleText, subtitleText, tagsLayout,
					detailsLayout, primaryButton, secondaryButton, tertiaryButton, quaternaryButton,
					quinaryButton, priceText, savingsText, expiryText, footerText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * With a null parent, inflate would return the new view unattached and bind would have no
	 * parent to search, so the method fails at once with the message "parent".
	 */
	public static OfferDetailBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// The two-argument inflate attaches to a non-null root, placing the layout's views under
		// parent. Each call adds another set, and with repeated IDs bind would find the earlier
		// set first.
		inflater.inflate(LayoutIds.offer_detail, parent);
		// This inflate call returns parent anyway, so binding parent searches everything under it,
		// including children it had before inflation.
		return bind(parent);
	}
}
