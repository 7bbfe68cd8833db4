/*
 * Binds two ImageViews, IdRes.first_image and IdRes.second_image, under a parent supplied by the
 * caller. inflateInto inflates LayoutIds.two_image into that parent and then binds the parent
 * itself, so getRoot is the parent and no root cast is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutIds;

public final class TwoImageBinding implements ViewBinding {
	private final View rootView;

	public final ImageView firstImage;

	public final ImageView secondImage;

	private TwoImageBinding(View rootView, ImageView firstImage, ImageView secondImage) {
		this.rootView = rootView;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
	}

	@Override
	public View getRoot() {
		return rootView;
	}

	public static TwoImageBinding bind(View rootView) {
		int id;
		missingId: {
			id = IdRes.first_image;
			ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
			if (firstImage == null) {
				break missingId;
			}

			id = IdRes.second_image;
			// Reached only when first_image was found. A missing second_image leaves id on that ID
			// for the message.
			ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
			if (secondImage == null) {
				break missingId;
			}

			return new TwoImageBinding(rootView, firstImage, secondImage);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static TwoImageBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// Attaching through inflate means the views join parent immediately. A second call adds a
		// second pair with the same IDs, and bind would pick the earlier one.
		inflater.inflate(LayoutIds.two_image, parent);
		return bind(parent);
	}
}
