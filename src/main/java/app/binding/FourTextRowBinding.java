/*
 * Holds a LinearLayout row and the four TextViews inside it, looked up by IdRes.first_text through
 * IdRes.fourth_text. Callers either inflate LayoutIds.four_text_row, which always ends in bind, or
 * call bind on a row they already have. All four views must exist, or no binding is made.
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

public final class FourTextRowBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final TextView firstText;

	public final TextView secondText;

	public final TextView thirdText;

	public final TextView fourthText;

	private FourTextRowBinding(LinearLayout rootView, TextView firstText, TextView secondText,
			TextView thirdText, TextView fourthText) {
		this.rootView = rootView;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static FourTextRowBinding bind(View rootView) {
		int id;
		// Lookups run in field order and stop at the first null. If second_text is absent, id
		// still equals IdRes.second_text at the break, and the third and fourth IDs are never
		// searched.
		missingId: {
			id = IdRes.first_text;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = IdRes.second_text;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			id = IdRes.third_text;
			TextView thirdText = ViewBindings.findChildViewById(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			id = IdRes.fourth_text;
			TextView fourthText = ViewBindings.findChildViewById(rootView, id);
			if (fourthText == null) {
				break missingId;
			}

			// The LinearLayout cast comes only after all four views are found, so a root of the
			// wrong type throws ClassCastException rather than the missing-view error.
			return new FourTextRowBinding((LinearLayout) rootView, firstText, secondText, thirdText,
					fourthText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static FourTextRowBinding inflate(LayoutInflater inflater) {
		// A null parent means the inflated row gets no layout params from a parent and is never
		// attached.
		return inflate(inflater, null, false);
	}

	public static FourTextRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.four_text_row, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
