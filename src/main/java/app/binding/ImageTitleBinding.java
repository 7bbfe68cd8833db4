/*
 * Binds a LinearLayout root holding an image, a title and a subtitle, found under the offer_image,
 * offer_title and offer_subtitle ids, which SlideOfferBinding also searches for. inflate creates
 * the view from its own layout, optionally attaches it, then binds it.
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

public final class ImageTitleBinding implements ViewBinding {
  private final LinearLayout root;

  public final ImageView image;

  public final TextView title;

  public final TextView subtitle;

  private ImageTitleBinding(LinearLayout root, ImageView image, TextView title, TextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups go image, title, subtitle. The first null ends the block with id still set to that
   * lookup's id. The root cast comes last, so a non-LinearLayout root fails only once all three
   * children exist.
   */
  public static ImageTitleBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.offer_image;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.offer_title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.offer_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ImageTitleBinding((LinearLayout) view, image, title, subtitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attach false, a non-null parent only supplies layout params. A true attachToParent with
    // a null parent makes the addView call throw.
    View view = inflater.inflate(LayoutIds.image_title, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
