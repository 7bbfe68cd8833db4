/*
 * Binds a SlideLinearLayout root holding three ImageViews, two LinearLayouts and three TextViews,
 * all required. bind searches eight ids in order and reports the first missing one by resource
 * name. inflate creates the view from slide_detail, optionally adds it to a parent, and binds it.
 * One label is found under an id shared with FrameTextBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.abenity.ui.view.SlideLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class SlideDetailBinding implements ViewBinding {
  private final SlideLinearLayout root;

  public final ImageView image1;

  public final ImageView image2;

  public final ImageView image3;

  public final LinearLayout layoutA;

  public final LinearLayout layoutB;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  private SlideDetailBinding(SlideLinearLayout root, ImageView image1, ImageView image2,
      ImageView image3, LinearLayout layoutA, LinearLayout layoutB, TextView label1,
      TextView label2, TextView label3) {
    this.root = root;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
  }

  @Override
  public SlideLinearLayout getRoot() {
    return root;
  }

  /**
   * Worked case: the three images and layoutA are present but detail_layout_b is absent. The break
   * leaves id at detail_layout_b, so the message names it, and the three labels are never looked
   * up.
   */
  public static SlideDetailBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.detail_image1;
      ImageView image1 = ViewBindings.findChildViewById(view, id);
      if (image1 == null) {
        break missingId;
      }

      id = IdRes.detail_image2;
      ImageView image2 = ViewBindings.findChildViewById(view, id);
      if (image2 == null) {
        break missingId;
      }

      id = IdRes.detail_image3;
      ImageView image3 = ViewBindings.findChildViewById(view, id);
      if (image3 == null) {
        break missingId;
      }

      id = IdRes.detail_layout_a;
      LinearLayout layoutA = ViewBindings.findChildViewById(view, id);
      if (layoutA == null) {
        break missingId;
      }

      id = IdRes.detail_layout_b;
      LinearLayout layoutB = ViewBindings.findChildViewById(view, id);
      if (layoutB == null) {
        break missingId;
      }

      // label1 is found under label_text, the id FrameTextBinding also uses, not under a detail_
      // id. The layout must provide that id for this lookup to succeed.
      id = IdRes.label_text;
      TextView label1 = ViewBindings.findChildViewById(view, id);
      if (label1 == null) {
        break missingId;
      }

      id = IdRes.detail_label2;
      TextView label2 = ViewBindings.findChildViewById(view, id);
      if (label2 == null) {
        break missingId;
      }

      id = IdRes.detail_label3;
      TextView label3 = ViewBindings.findChildViewById(view, id);
      if (label3 == null) {
        break missingId;
      }

      // The root cast runs only after all eight children are found. A root that is not a
      // SlideLinearLayout then fails with ClassCastException, not the missing-view exception.
      return new SlideDetailBinding((SlideLinearLayout) view, image1, image2, image3, layoutA,
          layoutB, label1, label2, label3);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SlideDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation lets a non-null parent give layout params. addView runs only when
    // attachToParent is true, which needs a non-null parent.
    View view = inflater.inflate(LayoutIds.slide_detail, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
