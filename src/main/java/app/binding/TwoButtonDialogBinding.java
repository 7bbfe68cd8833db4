/*
 * Binds a ConstraintLayout dialog body with two AppCompatButton views and title and message
 * TextViews. It offers only bind, so the caller inflates the view beforehand and passes its root
 * in. bind then requires all four children and casts the root to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;

public final class TwoButtonDialogBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final AppCompatButton confirmButton;

	public final AppCompatButton cancelButton;

	public final TextView titleText;

	public final TextView messageText;

	private TwoButtonDialogBinding(ConstraintLayout rootView, AppCompatButton confirmButton,
			AppCompatButton cancelButton, TextView titleText, TextView messageText) {
		this.rootView = rootView;
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
		this.titleText = titleText;
		this.messageText = messageText;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static TwoButtonDialogBinding bind(View rootView) {
		int id;
		missingId: {
			// Search order is confirm, cancel, title, message. id tracks the current lookup, so
			// the exception reports the first absent view; for example, cancel_button when the
			// confirm button exists but cancel does not.
			id = IdRes.confirm_button;
			AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
			if (confirmButton == null) {
				break missingId;
			}

			id = IdRes.cancel_button;
			AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
			if (cancelButton == null) {
				break missingId;
			}

			id = IdRes.dialog_title_text;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = IdRes.dialog_message_text;
			TextView messageText = ViewBindings.findChildViewById(rootView, id);
			if (messageText == null) {
				break missingId;
			}

			// The cast happens after all four lookups, so a root that is not a ConstraintLayout
			// fails with ClassCastException only when every child is present.
			return new TwoButtonDialogBinding((ConstraintLayout) rootView, confirmButton,
					cancelButton, titleText, messageText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
