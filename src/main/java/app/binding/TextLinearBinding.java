/*
 * Binds a LinearLayout root holding one required TextView, looked up under offer_label, the same
 * id SlideOfferBinding uses for its first label. inflate builds the view from text_linear,
 * optionally attaches it, and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class TextLinearBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView label;

  private TextLinearBinding(LinearLayout root, TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static TextLinearBinding bind(View view) {
    int id;
    missingId: {
      // If offer_label is absent, the block breaks and the exception names it. A root that is not
      // a LinearLayout fails at the cast.
      id = IdRes.offer_label;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      return new TextLinearBinding((LinearLayout) view, label);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TextLinearBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation plus the conditional addView means parent must be non-null only when
    // attachToParent is true.
    View view = inflater.inflate(LayoutIds.text_linear, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
