/*
 * Binds a grid of five ImageViews and two LinearLayouts, all required, found below a root view.
 * bind looks up the seven ids in a fixed order and stops at the first absent one. inflateInto
 * attaches the layout's views to a non-null parent and binds that parent, so the parent is the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class ImageGridBinding implements ViewBinding {
  private final View root;

  public final ImageView image1;

  public final ImageView image2;

  public final ImageView image3;

  public final ImageView image4;

  public final ImageView image5;

  public final LinearLayout layout1;

  public final LinearLayout layout2;

  private ImageGridBinding(View root, ImageView image1, ImageView image2, ImageView image3,
      ImageView image4, ImageView image5, LinearLayout layout1, LinearLayout layout2) {
    this.root = root;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.layout1 = layout1;
    this.layout2 = layout2;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Worked case: grid_image1 to grid_image3 are present but grid_image4 is absent. The break
   * happens while id holds grid_image4, so the message names it, and image5, layout1 and layout2
   * are never searched.
   */
  public static ImageGridBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.grid_image1;
      ImageView image1 = ViewBindings.findChildViewById(view, id);
      if (image1 == null) {
        break missingId;
      }

      id = IdRes.grid_image2;
      ImageView image2 = ViewBindings.findChildViewById(view, id);
      if (image2 == null) {
        break missingId;
      }

      id = IdRes.grid_image3;
      ImageView image3 = ViewBindings.findChildViewById(view, id);
      if (image3 == null) {
        break missingId;
      }

      id = IdRes.grid_image4;
      ImageView image4 = ViewBindings.findChildViewById(view, id);
      if (image4 == null) {
        break missingId;
      }

      id = IdRes.grid_image5;
      ImageView image5 = ViewBindings.findChildViewById(view, id);
      if (image5 == null) {
        break missingId;
      }

      id = IdRes.grid_layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(view, id);
      if (layout1 == null) {
        break missingId;
      }

      id = IdRes.grid_layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(view, id);
      if (layout2 == null) {
        break missingId;
      }

      return new ImageGridBinding(view, image1, image2, image3, image4, image5, layout1, layout2);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent is rejected up front, because the inflated views are attached to it and it is
   * the view that gets bound.
   */
  public static ImageGridBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.image_grid, parent);
    return bind(parent);
  }
}
