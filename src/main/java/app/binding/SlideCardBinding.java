/*
 * Binds a SlideLinearLayout root holding a CardView, an EditText, an image button, an icon and an
 * inner LinearLayout, all required. bind searches the five ids in a fixed order and names the
 * first missing one. inflate builds the view from slide_card, optionally attaches it, then binds
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.evtabex.abenity.ui.view.SlideLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class SlideCardBinding implements ViewBinding {
  private final SlideLinearLayout root;

  public final CardView card;

  public final EditText input;

  public final AppCompatImageButton button;

  public final AppCompatImageView icon;

  public final LinearLayout layout;

  private SlideCardBinding(SlideLinearLayout root, CardView card, EditText input,
      AppCompatImageButton button, AppCompatImageView icon, LinearLayout layout) {
    this.root = root;
    this.card = card;
    this.input = input;
    this.button = button;
    this.icon = icon;
    this.layout = layout;
  }

  @Override
  public SlideLinearLayout getRoot() {
    return root;
  }

  /**
   * Worked case: card and input are found but image_button is absent. The block breaks with id
   * equal to image_button, icon and card_layout are never searched, and the exception message
   * carries image_button's resource name.
   */
  public static SlideCardBinding bind(View view) {
    int id;
    missingId: {
      id = IdRes.card;
      CardView card = ViewBindings.findChildViewById(view, id);
      if (card == null) {
        break missingId;
      }

      id = IdRes.input;
      EditText input = ViewBindings.findChildViewById(view, id);
      if (input == null) {
        break missingId;
      }

      id = IdRes.image_button;
      AppCompatImageButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = IdRes.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.card_layout;
      LinearLayout layout = ViewBindings.findChildViewById(view, id);
      if (layout == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a SlideLinearLayout. Any other root type
      // passes every child lookup and then fails here with ClassCastException.
      return new SlideCardBinding((SlideLinearLayout) view, card, input, button, icon, layout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SlideCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached so that a non-null parent only supplies layout params. It is
    // added to parent only when attachToParent is true, and parent must then be non-null.
    View view = inflater.inflate(LayoutIds.slide_card, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
