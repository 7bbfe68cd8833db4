/*
 * Binds a wrapper layout, merged into its parent, whose single required child is an included
 * layout, and exposes that child through a nested IconTextItemBinding. inflate adds the layout to
 * parent and binds parent. bind finds the included view by IdRes.wrapperContent and passes it to
 * IconTextItemBinding.bind, storing the result next to the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class IncludeWrapperBinding implements ViewBinding {

    /** The root view */
    @NonNull
    private final View rootView;

    /** The included binding */
    @NonNull
    public final IconTextItemBinding contentBinding;

    private IncludeWrapperBinding(
            @NonNull View rootView,
            @NonNull IconTextItemBinding contentBinding) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // The layout is merged into the parent, so the parent becomes the root view
    public static IncludeWrapperBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this explicit check makes a null parent fail
        // here with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.includeWrapper, parent);
        // bind receives parent, so the included view is searched for among all of parent's
        // descendants.
        return bind(parent);
    }

    public static IncludeWrapperBinding bind(@NonNull View rootView) {

        int resourceId = IdRes.wrapperContent;
        {
            // The included view is fetched as a plain View and handed whole to
            // IconTextItemBinding.bind, which receives the included root rather than the wrapper.
            View contentBindingView = ViewBindings.findChildViewById(rootView, resourceId);
            // A missing include throws at once, naming IdRes.wrapperContent, before the nested
            // bind is tried.
            if (contentBindingView == null) {
                @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
                throw new NullPointerException("Missing required view with ID: ".concat(resName));
            }
            final IconTextItemBinding contentBindingObj = IconTextItemBinding.bind(contentBindingView);
            return new IncludeWrapperBinding(
                    rootView,
                    contentBindingObj
            );
        }

    }

}
