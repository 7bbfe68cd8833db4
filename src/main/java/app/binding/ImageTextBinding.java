/*
 * Binds an existing LinearLayout that holds an ImageView and a title TextView. Only bind is
 * offered, so callers inflate the view themselves and pass it in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;

public final class ImageTextBinding implements ViewBinding {
  private final LinearLayout root;

  public final ImageView image;

  public final LinearLayout layout;

  public final TextView title;

  private ImageTextBinding(LinearLayout root, ImageView image, LinearLayout layout, TextView title) {
    this.root = root;
    this.image = image;
    this.layout = layout;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ImageTextBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.image_text_image;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast only after the image is found. A missing image is therefore reported
      // before a non-LinearLayout root fails with ClassCastException.
      LinearLayout layout = (LinearLayout) view;
      id = IdRes.image_text_title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // The same LinearLayout is passed as both root and layout, so the two fields always refer to
      // one view.
      return new ImageTextBinding(layout, image, layout, title);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
