/*
 * Binds a SlideLinearLayout form holding a Button under IdRes.submit_button and an EditText under
 * IdRes.input_field. inflate reads LayoutIds.slide_form, may add the result to parent, and then
 * binds it. getRoot returns the root typed as SlideLinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evtabex.abenity.ui.view.SlideLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class SlideFormBinding implements ViewBinding {
	private final SlideLinearLayout rootView;

	public final Button submitButton;

	public final EditText inputField;

	private SlideFormBinding(SlideLinearLayout rootView, Button submitButton, EditText inputField) {
		this.rootView = rootView;
		this.submitButton = submitButton;
		this.inputField = inputField;
	}

	@Override
	public SlideLinearLayout getRoot() {
		return rootView;
	}

	public static SlideFormBinding bind(View rootView) {
		int id;
		missingId: {
			// The button is looked up first, so when both views are missing the exception names
			// submit_button.
			id = IdRes.submit_button;
			Button submitButton = ViewBindings.findChildViewById(rootView, id);
			if (submitButton == null) {
				break missingId;
			}

			id = IdRes.input_field;
			EditText inputField = ViewBindings.findChildViewById(rootView, id);
			if (inputField == null) {
				break missingId;
			}

			// The SlideLinearLayout cast runs last, so a root of another type that holds both
			// views still throws ClassCastException here.
			return new SlideFormBinding((SlideLinearLayout) rootView, submitButton, inputField);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static SlideFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.slide_form, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
