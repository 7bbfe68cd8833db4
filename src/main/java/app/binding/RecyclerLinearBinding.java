/*
 * Binds a LinearLayout root whose one required child is a RecyclerView under IdRes.recycler.
 * inflate builds the view from recycler_linear, optionally adds it to a parent, and binds it.
 * Adapter and layout manager setup are left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class RecyclerLinearBinding implements ViewBinding {
  private final LinearLayout root;

  public final RecyclerView recycler;

  private RecyclerLinearBinding(LinearLayout root, RecyclerView recycler) {
    this.root = root;
    this.recycler = recycler;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RecyclerLinearBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.recycler;
      // A missing recycler id sends control past the constructor to the exception naming that id.
      RecyclerView recycler = ViewBindings.findChildViewById(view, id);
      if (recycler == null) {
        break missingId;
      }

      return new RecyclerLinearBinding((LinearLayout) view, recycler);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecyclerLinearBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is created detached, and addView runs only on request, so a non-null parent is
    // needed only when attachToParent is true.
    View view = inflater.inflate(LayoutIds.recycler_linear, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
