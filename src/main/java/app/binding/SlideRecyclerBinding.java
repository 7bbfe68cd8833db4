/*
 * Binds a SlideLinearLayout root whose one required child is a RecyclerView under slide_recycler.
 * inflate creates the view from the slide_recycler layout, optionally adds it to a parent, then
 * binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.ui.view.SlideLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class SlideRecyclerBinding implements ViewBinding {
  private final SlideLinearLayout root;

  public final RecyclerView recycler;

  private SlideRecyclerBinding(SlideLinearLayout root, RecyclerView recycler) {
    this.root = root;
    this.recycler = recycler;
  }

  @Override
  public SlideLinearLayout getRoot() {
    return root;
  }

  /**
   * A missing slide_recycler child sends control to the exception naming that id. A present child
   * with a root of another type fails at the SlideLinearLayout cast instead.
   */
  public static SlideRecyclerBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.slide_recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(view, id);
      if (recycler == null) {
        break missingId;
      }

      return new SlideRecyclerBinding((SlideLinearLayout) view, recycler);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SlideRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view starts detached, so addView is the only attach step, and parent may be null only
    // when attachToParent is false.
    View view = inflater.inflate(LayoutIds.slide_recycler, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
