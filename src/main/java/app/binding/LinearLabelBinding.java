/*
 * Binds a LinearLayout whose one required child is the TextView with IdRes.linear_label, exposed
 * as label. inflate reads LayoutIds.linear_label, may add the result to parent, and then binds it.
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

public final class LinearLabelBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final TextView label;

	private LinearLabelBinding(LinearLayout rootView, TextView label) {
		this.rootView = rootView;
		this.label = label;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static LinearLabelBinding bind(View rootView) {
		int id;
		missingId: {
			id = IdRes.linear_label;
			TextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			return new LinearLabelBinding((LinearLayout) rootView, label);
		}
		// getResourceName turns the failing ID into its resource name for the exception message.
		// It is reached only through the break, when the label lookup returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static LinearLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.linear_label, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
