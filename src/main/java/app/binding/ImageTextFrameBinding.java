/*
 * Binds an already-inflated view holding an ImageView under frame_image and a TextView under
 * frame_label. The root is kept as a plain View with no cast, so any view type is accepted as long
 * as both children exist.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;

public final class ImageTextFrameBinding implements ViewBinding {
  private final View root;

  public final ImageView image;

  public final TextView label;

  private ImageTextFrameBinding(View root, ImageView image, TextView label) {
    this.root = root;
    this.image = image;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Both children are required. The first one absent, in the order image then label, is named in
   * the NullPointerException message.
   */
  public static ImageTextFrameBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.frame_image;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.frame_label;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      return new ImageTextFrameBinding(view, image, label);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
