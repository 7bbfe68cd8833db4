/*
 * Binds the offer tab strip: a FrameLayout container, six OfferDetailTabButton views, and a
 * TextView stored as titleText but looked up by IdRes.header_label, the same ID SingleTextBinding
 * reads. inflateInto puts LayoutIds.offer_tabs into a caller's parent and binds that parent, so
 * the parent is the root and no cast is applied to it. All eight views are required.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtabex.abenity.ui.view.OfferDetailTabButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class OfferTabsBinding implements ViewBinding {
	private final View rootView;

	public final FrameLayout tabContainer;

	public final OfferDetailTabButton tabOne;

	public final OfferDetailTabButton tabTwo;

	public final OfferDetailTabButton tabThree;

	public final OfferDetailTabButton tabFour;

	public final OfferDetailTabButton tabFive;

	public final OfferDetailTabButton tabSix;

	public final TextView titleText;

	private OfferTabsBinding(View rootView, FrameLayout tabContainer, OfferDetailTabButton tabOne,
			OfferDetailTabButton tabTwo, OfferDetailTabButton tabThree,
			OfferDetailTabButton tabFour, OfferDetailTabButton tabFive, OfferDetailTabButton tabSix,
			TextView titleText) {
		this.rootView = rootView;
		this.tabContainer = tabContainer;
		this.tabOne = tabOne;
		this.tabTwo = tabTwo;
		this.tabThree = tabThree;
		this.tabFour = tabFour;
		this.tabFive = tabFive;
		this.tabSix = tabSix;
		this.titleText = titleText;
	}

	@Override
	public View getRoot() {
		return rootView;
	}

	public static OfferTabsBinding bind(View rootView) {
		int id;
		missingId: {
			// Lookups go container first, then tabs one to six, then the title. A break leaves id
			// on the first missing view: with tab_four absent, the message names tab_four, and
			// tabs five and six are never searched.
			id = IdRes.tab_container;
			FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
			if (tabContainer == null) {
				break missingId;
			}

			id = IdRes.tab_one;
			OfferDetailTabButton tabOne = ViewBindings.findChildViewById(rootView, id);
			if (tabOne == null) {
				break missingId;
			}

			id = IdRes.tab_two;
			OfferDetailTabButton tabTwo = ViewBindings.findChildViewById(rootView, id);
			if (tabTwo == null) {
				break missingId;
			}

			id = IdRes.tab_three;
			OfferDetailTabButton tabThree = ViewBindings.findChildViewById(rootView, id);
			if (tabThree == null) {
				break missingId;
			}

			id = IdRes.tab_four;
			OfferDetailTabButton tabFour = ViewBindings.findChildViewById(rootView, id);
			if (tabFour == null) {
				break missingId;
			}

			id = IdRes.tab_five;
			OfferDetailTabButton tabFive = ViewBindings.findChildViewById(rootView, id);
			if (tabFive == null) {
				break missingId;
			}

			id = IdRes.tab_six;
			OfferDetailTabButton tabSix = ViewBindings.findChildViewById(rootView, id);
			if (tabSix == null) {
				break missingId;
			}

			// Because SingleTextBinding also uses header_label, inflating both layouts into one
			// parent would let this lookup return whichever header_label view comes first under
			// that parent.
			id = IdRes.header_label;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			return new OfferTabsBinding(rootView, tabContainer, tabOne, tabTwo, tabThree, tabFour,
					tabFive, tabSix, titleText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static OfferTabsBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// With a non-null parent, this inflate call attaches the inflated views itself, so no
		// addView follows.
		inflater.inflate(LayoutIds.offer_tabs, parent);
		return bind(parent);
	}
}
