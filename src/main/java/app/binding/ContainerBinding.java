/*
 * Binds a layout whose one required child, found under IdRes.content, is itself bound as an
 * IconTextItemBinding and kept as a nested binding. inflateInto adds the layout's views straight
 * into a given parent and then binds that parent, so the parent becomes the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class ContainerBinding implements ViewBinding {
  private final View root;

  public final IconTextItemBinding content;

  private ContainerBinding(View root, IconTextItemBinding content) {
    this.root = root;
    this.content = content;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Searches below view for the content child and hands it to IconTextItemBinding.bind. If it is
   * absent, control leaves the labeled block and the id's resource name goes into a
   * NullPointerException message.
   */
  public static ContainerBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.content;
      View contentView = ViewBindings.findChildViewById(view, id);
      if (contentView == null) {
        break missingId;
      }
      IconTextItemBinding content = IconTextItemBinding.bind(contentView);

      return new ContainerBinding(view, content);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ContainerBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.container, parent);
    return bind(parent);
  }
}
