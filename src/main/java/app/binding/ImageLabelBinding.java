/*
 * Binds a LinearLayout root holding an ImageView under label_image and a TextView under
 * image_label_text. inflate builds a fresh view from its own layout, optionally attaches it to a
 * parent, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class ImageLabelBinding implements ViewBinding {
  private final LinearLayout root;

  public final ImageView image;

  public final TextView label;

  private ImageLabelBinding(LinearLayout root, ImageView image, TextView label) {
    this.root = root;
    this.image = image;
    this.label = label;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ImageLabelBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.label_image;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.image_label_text;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout. Any other type raises
      // ClassCastException, but only after both children were found.
      return new ImageLabelBinding((LinearLayout) view, image, label);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params for the
    // new root. The view is added by hand only when attachToParent is true, and parent must then
    // be non-null.
    View view = inflater.inflate(LayoutIds.image_label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
