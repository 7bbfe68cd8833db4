/*
 * Wraps a view holding a TextView under IdRes.label_text. bind looks the TextView up and, when it
 * is absent, fails with the id's resource name. inflateInto inflates the layout into a non-null
 * parent and binds that parent as the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class FrameTextBinding implements ViewBinding {
  private final View root;

  public final TextView label;

  private FrameTextBinding(View root, TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static FrameTextBinding bind(View view) {
    int id;
    // id is set before the lookup, so after the break it still holds the id that was not found,
    // and the message can name it.
    missingId: {
      id = IdRes.label_text;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      return new FrameTextBinding(view, label);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FrameTextBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.frame_text, parent);
    return bind(parent);
  }
}
