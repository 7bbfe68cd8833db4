/*
 * Binds a LinearLayout row to the TextView found under IdRes.row_label, which TwoTextRowBinding
 * also reads as its second text. Rows come from LayoutIds.linear_text_only through inflate, or
 * from an existing view through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class LinearTextOnlyBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final TextView label;

	private LinearTextOnlyBinding(LinearLayout rootView, TextView label) {
		this.rootView = rootView;
		this.label = label;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static LinearTextOnlyBinding bind(View rootView) {
		int id;
		missingId: {
			id = IdRes.row_label;
			TextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			// If row_label is found but the root is not a LinearLayout, this cast throws
			// ClassCastException.
			return new LinearTextOnlyBinding((LinearLayout) rootView, label);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static LinearTextOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.linear_text_only, parent, false);
		if (attachToParent) {
			// The view is added to parent before bind runs, so a missing label still throws with
			// the row already attached.
			parent.addView(root);
		}
		return bind(root);
	}
}
