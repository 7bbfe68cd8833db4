/*
 * Binds a SlideLinearLayout root holding a TextView under divider_label and a plain View under
 * divider, both required. inflate creates the view from slide_divider, optionally attaches it,
 * then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtabex.abenity.ui.view.SlideLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class SlideDividerBinding implements ViewBinding {
  private final SlideLinearLayout root;

  public final TextView label;

  public final View divider;

  private SlideDividerBinding(SlideLinearLayout root, TextView label, View divider) {
    this.root = root;
    this.label = label;
    this.divider = divider;
  }

  @Override
  public SlideLinearLayout getRoot() {
    return root;
  }

  /**
   * The label is searched before the divider. The first absent one is named in the exception, and
   * the divider is never searched if the label is missing.
   */
  public static SlideDividerBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.divider_label;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      id = IdRes.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      return new SlideDividerBinding((SlideLinearLayout) view, label, divider);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SlideDividerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached, so it is attached only through the explicit addView below,
    // and a null parent is allowed when attachToParent is false.
    View view = inflater.inflate(LayoutIds.slide_divider, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
