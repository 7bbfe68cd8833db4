/*
 * Binds fragment_web_view to typed fields: a nested ToolbarBinding, the WebView, the control panel
 * with its back and forward icons, and an optional movie tickets button. inflate inflates without
 * attaching, adds the view to the parent if asked and passes it to bind. bind finds each required
 * view by id and throws, naming the first one missing, while the tickets button may be absent and
 * then stays null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_web_view: toolbar, WebView and the back and forward controls. The movie
 * tickets button is optional.
 */
public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    /**
     * The only field that can be null, so callers must check it before use; a layout without this
     * button still binds.
     */
    @Nullable
    public final Button btnMovieTickets;

    @NonNull
    public final WebView webView;

    @NonNull
    public final LinearLayout llControlPanel;

    @NonNull
    public final ImageView ivBackNavigationIcon;

    @NonNull
    public final ImageView ivForward;

    private FragmentWebViewBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarBinding toolbarBinding, @Nullable Button btnMovieTickets,
            @NonNull WebView webView, @NonNull LinearLayout llControlPanel,
            @NonNull ImageView ivBackNavigationIcon, @NonNull ImageView ivForward) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.btnMovieTickets = btnMovieTickets;
        this.webView = webView;
        this.llControlPanel = llControlPanel;
        this.ivBackNavigationIcon = ivBackNavigationIcon;
        this.ivForward = ivForward;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies only layout params; attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        // Tracks the last id looked up for the error message; the tickets lookup does not set it,
        // so that button can never be named as missing.
        int id;
        missingId: {
            id = R.id.toolbar_binding;
            View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            // The included toolbar layout gets its own binding, built from the view found under
            // toolbar_binding.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);

            // No null check here: a missing button leaves the field null, and binding goes on to
            // the web view.
            Button btnMovieTickets =
                    ViewBindings.findChildViewById(rootView, R.id.btn_movie_tickets);

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.ll_control_panel;
            LinearLayout llControlPanel = ViewBindings.findChildViewById(rootView, id);
            if (llControlPanel == null) {
                break missingId;
            }

            id = R.id.iv_back_navigation_icon;
            ImageView ivBackNavigationIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBackNavigationIcon == null) {
                break missingId;
            }

            id = R.id.iv_forward;
            ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new FragmentWebViewBinding((LinearLayout) rootView, toolbarBinding,
                    btnMovieTickets, webView, llControlPanel, ivBackNavigationIcon, ivForward);
        }
        // Reached only by a break: the id still holds the required view that was not found, and it
        // is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
