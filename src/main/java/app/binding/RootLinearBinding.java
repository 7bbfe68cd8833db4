/*
 * Wraps a LayoutIds.root_linear view that has no looked-up children, so the binding only exposes
 * the root as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import resources.LayoutIds;

public final class RootLinearBinding implements ViewBinding {
	private final LinearLayout rootView;

	private RootLinearBinding(LinearLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static RootLinearBinding bind(View rootView) {
		// A cast of null succeeds in Java, so without this check bind(null) would return a binding
		// whose root is null.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		return new RootLinearBinding((LinearLayout) rootView);
	}

	public static RootLinearBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.root_linear, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
