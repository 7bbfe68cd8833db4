/*
 * Binds the TextView with IdRes.single_label under a caller's parent. inflateInto inflates
 * LayoutIds.single_label straight into that parent, and bind uses the parent as root, keeping it
 * as a plain View.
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

public final class SingleLabelBinding implements ViewBinding {
	private final View rootView;

	public final TextView label;

	private SingleLabelBinding(View rootView, TextView label) {
		this.rootView = rootView;
		this.label = label;
	}

	@Override
	public View getRoot() {
		return rootView;
	}

	public static SingleLabelBinding bind(View rootView) {
		int id;
		missingId: {
			id = IdRes.single_label;
			TextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			// No cast is made, so any View whose subtree holds a single_label view can be bound.
			return new SingleLabelBinding(rootView, label);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static SingleLabelBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// Each call attaches another copy of the layout to parent.
		inflater.inflate(LayoutIds.single_label, parent);
		return bind(parent);
	}
}
