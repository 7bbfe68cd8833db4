/*
 * Binds a LinearLayout root holding one required TextView found under single_text. inflate creates
 * that root from the single_text_2 layout, then binds it, optionally after adding it to a parent.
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

public final class SingleTextBinding2 implements ViewBinding {
  private final LinearLayout root;

  public final TextView text;

  private SingleTextBinding2(LinearLayout root, TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /** Bind the given {@code view} to a new {@link SingleTextBinding2}. */
  public static SingleTextBinding2 bind(View view) {
    int id;
    // If single_text is absent, the break skips the constructor, and getResourceName turns that id
    // into readable text for the exception. A root that is not a LinearLayout fails at the cast
    // instead.
    missingId: {
      id = IdRes.single_text;
      TextView text = ViewBindings.findChildViewById(view, id);
      if (text == null) {
        break missingId;
      }

      return new SingleTextBinding2((LinearLayout) view, text);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Inflate a new {@link SingleTextBinding2} from the given {@code inflater}. */
  public static SingleTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the parent's layout params without adding the view, so the
    // view is attached at most once.
    View view = inflater.inflate(LayoutIds.single_text_2, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
