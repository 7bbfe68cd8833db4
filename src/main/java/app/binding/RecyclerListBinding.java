/*
 * Binds a ConstraintLayout that must contain a RecyclerView under IdRes.recycler_view and a
 * TextView under IdRes.empty_text. Both inflate overloads read LayoutIds.recycler_list and finish
 * in bind. getRoot returns the root typed as ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class RecyclerListBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final RecyclerView recyclerView;

	public final TextView emptyText;

	private RecyclerListBinding(ConstraintLayout rootView, RecyclerView recyclerView,
			TextView emptyText) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.emptyText = emptyText;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static RecyclerListBinding bind(View rootView) {
		int id;
		missingId: {
			// recycler_view is checked before empty_text, so if both are absent only recycler_view
			// is reported.
			id = IdRes.recycler_view;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = IdRes.empty_text;
			TextView emptyText = ViewBindings.findChildViewById(rootView, id);
			if (emptyText == null) {
				break missingId;
			}

			return new RecyclerListBinding((ConstraintLayout) rootView, recyclerView, emptyText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static RecyclerListBinding inflate(LayoutInflater inflater) {
		// With no parent, the root gets no layout params from a parent and stays detached, so the
		// caller must add it somewhere.
		return inflate(inflater, null, false);
	}

	public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is always false here. Attaching through addView afterwards keeps the
		// inflated root, rather than parent, as the view that bind receives.
		View root = inflater.inflate(LayoutIds.recycler_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
