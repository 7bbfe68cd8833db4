/*
 * Wraps a SlideLinearLayout holding four LinearLayout rows and a title TextView, all required.
 * inflate reads LayoutIds.slide_four_row and hands the root to bind. bind looks up the rows by
 * IdRes.first_row through IdRes.fourth_row and the title by IdRes.slide_title_text, then casts the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.abenity.ui.view.SlideLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class SlideFourRowBinding implements ViewBinding {
	private final SlideLinearLayout rootView;

	public final LinearLayout firstRow;

	public final LinearLayout secondRow;

	public final LinearLayout thirdRow;

	public final LinearLayout fourthRow;

	public final TextView titleText;

	private SlideFourRowBinding(SlideLinearLayout rootView, LinearLayout firstRow,
			LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow,
			TextView titleText) {
		this.rootView = rootView;
		this.firstRow = firstRow;
		this.secondRow = secondRow;
		this.thirdRow = thirdRow;
		this.fourthRow = fourthRow;
		this.titleText = titleText;
	}

	@Override
	public SlideLinearLayout getRoot() {
		return rootView;
	}

	public static SlideFourRowBinding bind(View rootView) {
		int id;
		missingId: {
			// The four row lookups come before the title. If third_row is missing, id is left as
			// IdRes.third_row, and neither fourth_row nor slide_title_text is searched.
			id = IdRes.first_row;
			LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
			if (firstRow == null) {
				break missingId;
			}

			id = IdRes.second_row;
			LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
			if (secondRow == null) {
				break missingId;
			}

			id = IdRes.third_row;
			LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
			if (thirdRow == null) {
				break missingId;
			}

			id = IdRes.fourth_row;
			LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
			if (fourthRow == null) {
				break missingId;
			}

			id = IdRes.slide_title_text;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			return new SlideFourRowBinding((SlideLinearLayout) rootView, firstRow, secondRow,
					thirdRow, fourthRow, titleText);
		}
		// Callers that handle the missing-view case must catch NullPointerException, which is what
		// is thrown here.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static SlideFourRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.slide_four_row, parent, false);
		if (attachToParent) {
			// The root is attached before bind checks its children, so a failed bind leaves it
			// already inside parent.
			parent.addView(root);
		}
		return bind(root);
	}
}
