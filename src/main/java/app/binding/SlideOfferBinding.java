/*
 * Binds a SlideLinearLayout root holding an OfferGradientButton, two ImageViews and six TextViews,
 * all required. bind searches nine ids in a fixed order and stops at the first absent one, naming
 * it in a NullPointerException. Several ids are shared with ImageTitleBinding and
 * TextLinearBinding. inflate creates the view from slide_offer, optionally attaches it, then binds
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.abenity.ui.view.OfferGradientButton;
import com.evtabex.abenity.ui.view.SlideLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class SlideOfferBinding implements ViewBinding {
  private final SlideLinearLayout root;

  public final OfferGradientButton button;

  public final ImageView image1;

  public final ImageView image2;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  public final TextView label5;

  public final TextView label6;

  private SlideOfferBinding(SlideLinearLayout root, OfferGradientButton button, ImageView image1,
      ImageView image2, TextView label1, TextView label2, TextView label3, TextView label4,
      TextView label5, TextView label6) {
    this.root = root;
    this.button = button;
    this.image1 = image1;
    this.image2 = image2;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
  }

  @Override
  public SlideLinearLayout getRoot() {
    return root;
  }

  /**
   * Worked case: the button and both images are found but offer_label is absent. The break leaves
   * id at offer_label, so the message names it, and the remaining five labels are not searched.
   */
  public static SlideOfferBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.offer_button;
      OfferGradientButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = IdRes.offer_image;
      ImageView image1 = ViewBindings.findChildViewById(view, id);
      if (image1 == null) {
        break missingId;
      }

      id = IdRes.offer_image2;
      ImageView image2 = ViewBindings.findChildViewById(view, id);
      if (image2 == null) {
        break missingId;
      }

      id = IdRes.offer_label;
      TextView label1 = ViewBindings.findChildViewById(view, id);
      if (label1 == null) {
        break missingId;
      }

      id = IdRes.offer_label2;
      TextView label2 = ViewBindings.findChildViewById(view, id);
      if (label2 == null) {
        break missingId;
      }

      id = IdRes.offer_label3;
      TextView label3 = ViewBindings.findChildViewById(view, id);
      if (label3 == null) {
        break missingId;
      }

      // label4 comes from offer_title and label6 from offer_subtitle, the ids ImageTitleBinding
      // uses, so field numbers do not follow the id names here.
      id = IdRes.offer_title;
      TextView label4 = ViewBindings.findChildViewById(view, id);
      if (label4 == null) {
        break missingId;
      }

      id = IdRes.offer_label5;
      TextView label5 = ViewBindings.findChildViewById(view, id);
      if (label5 == null) {
        break missingId;
      }

      id = IdRes.offer_subtitle;
      TextView label6 = ViewBindings.findChildViewById(view, id);
      if (label6 == null) {
        break missingId;
      }

      // The cast comes after all nine lookups. A root that is not a SlideLinearLayout raises
      // ClassCastException only once every child exists.
      return new SlideOfferBinding((SlideLinearLayout) view, button, image1, image2, label1, label2,
          label3, label4, label5, label6);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SlideOfferBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps the parent's layout params. The view is added only when
    // attachToParent is true, which then requires a non-null parent.
    View view = inflater.inflate(LayoutIds.slide_offer, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
