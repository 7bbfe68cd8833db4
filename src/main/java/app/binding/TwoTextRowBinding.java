/*
 * Binds a LinearLayout row with two TextViews: firstText from IdRes.row_first_text, and secondText
 * from IdRes.row_label, the ID LinearTextOnlyBinding exposes as label. inflate reads
 * LayoutIds.two_text_row, may add it to parent, and then binds it.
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

public final class TwoTextRowBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final TextView firstText;

	public final TextView secondText;

	private TwoTextRowBinding(LinearLayout rootView, TextView firstText, TextView secondText) {
		this.rootView = rootView;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static TwoTextRowBinding bind(View rootView) {
		int id;
		missingId: {
			id = IdRes.row_first_text;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			// Checked after row_first_text, so a row lacking both views reports row_first_text.
			id = IdRes.row_label;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			// The LinearLayout cast follows both lookups, so a root of the wrong type surfaces as
			// ClassCastException.
			return new TwoTextRowBinding((LinearLayout) rootView, firstText, secondText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static TwoTextRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The parent, when given, only supplies layout params here. attachToParent true with a
		// null parent fails at addView.
		View root = inflater.inflate(LayoutIds.two_text_row, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
