/*
 * Exposes the TextView with IdRes.header_label, an ID OfferTabsBinding also reads, as label.
 * inflateInto inflates LayoutIds.single_text into the caller's parent and binds that parent, so
 * getRoot is the parent itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class SingleTextBinding implements ViewBinding {
	private final View rootView;

	public final TextView label;

	private SingleTextBinding(View rootView, TextView label) {
		this.rootView = rootView;
		this.label = label;
	}

	@Override
	public View getRoot() {
		return rootView;
	}

	public static SingleTextBinding bind(View rootView) {
		int id;
		missingId: {
			// The search covers all of rootView's children, so any header_label view already under
			// the parent satisfies this lookup, not only one from single_text.
			id = IdRes.header_label;
			TextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			return new SingleTextBinding(rootView, label);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static SingleTextBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		inflater.inflate(LayoutIds.single_text, parent);
		return bind(parent);
	}
}
