/*
 * Wraps a LinearLayout row and its one EditText, found by IdRes.edit_text, so callers reach the
 * field without searching the tree. The row is either inflated from LayoutIds.edit_text_row and
 * then bound, or bound from a view the caller already holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class EditTextRowBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final EditText editText;

	private EditTextRowBinding(LinearLayout rootView, EditText editText) {
		this.rootView = rootView;
		this.editText = editText;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static EditTextRowBinding bind(View rootView) {
		int id;
		// Each lookup assigns id before searching, so a break leaves id holding exactly the ID
		// that was not found.
		missingId: {
			id = IdRes.edit_text;
			EditText editText = ViewBindings.findChildViewById(rootView, id);
			if (editText == null) {
				break missingId;
			}

			return new EditTextRowBinding((LinearLayout) rootView, editText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static EditTextRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// With attachToRoot false, a non-null parent still supplies layout params. Attaching is
		// then done by hand, so parent must be non-null whenever attachToParent is true.
		View root = inflater.inflate(LayoutIds.edit_text_row, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
