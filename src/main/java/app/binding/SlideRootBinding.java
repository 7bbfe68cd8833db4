/*
 * Wraps a LayoutIds.slide_root view as a SlideLinearLayout with no child lookups, so only the root
 * is exposed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtabex.abenity.ui.view.SlideLinearLayout;

import androidx.viewbinding.ViewBinding;

import resources.LayoutIds;

public final class SlideRootBinding implements ViewBinding {
	private final SlideLinearLayout rootView;

	private SlideRootBinding(SlideLinearLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	public SlideLinearLayout getRoot() {
		return rootView;
	}

	public static SlideRootBinding bind(View rootView) {
		// Java lets null pass a cast, so this check is what stops a null root from reaching the
		// constructor.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		// A non-null view of any other type throws ClassCastException here.
		return new SlideRootBinding((SlideLinearLayout) rootView);
	}

	public static SlideRootBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.slide_root, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
