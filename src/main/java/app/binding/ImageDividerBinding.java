/*
 * Binds a view holding an ImageView under label_image and a plain View under image_divider_line,
 * both required. inflateInto attaches the layout's views to a non-null parent and binds that
 * parent as the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class ImageDividerBinding implements ViewBinding {
  private final View root;

  public final ImageView image;

  public final View divider;

  private ImageDividerBinding(View root, ImageView image, View divider) {
    this.root = root;
    this.image = image;
    this.divider = divider;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Lookups run image first, then divider. If label_image is missing, the divider is never
   * searched and the message names label_image.
   */
  public static ImageDividerBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.label_image;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.image_divider_line;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      return new ImageDividerBinding(view, image, divider);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageDividerBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent during inflation, so bind receives parent, and the
    // binding's root is that parent rather than a new view.
    inflater.inflate(LayoutIds.image_divider, parent);
    return bind(parent);
  }
}
