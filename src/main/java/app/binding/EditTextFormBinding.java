/*
 * Binds a form of three EditText fields and an OfferGradientButton, whose layout is inflated
 * straight into an existing parent. inflate adds the layout's views to parent and then calls bind
 * on the parent itself, so the binding's root is the parent and the four children are looked up
 * among its descendants. bind checks each id in turn and throws, naming the first one it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtabex.abenity.ui.view.OfferGradientButton;
import res.IdRes;
import res.LayoutIds;

public final class EditTextFormBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final OfferGradientButton submitButton;

    private EditTextFormBinding(
            @NonNull View rootView,
            @NonNull EditText firstInput,
            @NonNull EditText secondInput,
            @NonNull EditText thirdInput,
            @NonNull OfferGradientButton submitButton) {
        this.rootView = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Accepts any View as root with no cast, which is what lets it bind the parent used by
     * inflate; the lookups run first input, second, third, then the button.
     */
    public static EditTextFormBinding bind(@NonNull View rootView) {

        // resourceId tracks the current lookup; if the first two inputs are present but the third
        // is missing, the exception names IdRes.formThirdInput.
        int resourceId = IdRes.formFirstInput;
        {
            EditText firstInputObj = ViewBindings.findChildViewById(rootView, resourceId);
            if (firstInputObj != null) {
                resourceId = IdRes.formSecondInput;
                {
                    EditText secondInputObj = ViewBindings.findChildViewById(rootView, resourceId);
                    if (secondInputObj != null) {
                        resourceId = IdRes.formThirdInput;
                        {
                            EditText thirdInputObj = ViewBindings.findChildViewById(rootView, resourceId);
                            if (thirdInputObj != null) {
                                resourceId = IdRes.formSubmitButton;
                                {
                                    // The view under this id must be an OfferGradientButton; a
                                    // view of another type throws ClassCastException at this
                                    // assignment.
                                    OfferGradientButton submitButtonObj = ViewBindings.findChildViewById(rootView, resourceId);
                                    if (submitButtonObj != null) {
                                        return new EditTextFormBinding(
                                                rootView,
                                                firstInputObj,
                                                secondInputObj,
                                                thirdInputObj,
                                                submitButtonObj
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // The layout is merged into the parent, so the parent becomes the root view
    public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so this check makes a null parent
        // fail at once with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to a non-null parent, so they are
        // children of parent before bind searches it.
        inflater.inflate(LayoutIds.editTextForm, parent);
        // findChildViewById returns the first match in parent's child order, so a view with the
        // same id already in parent is found ahead of the newly added one.
        return bind(parent);
    }

}
