/*
 * Wraps an already-built search bar region and exposes its back, clear and search buttons, the
 * text input, the toolbar and the progress bar, with a LinearLayout root. HomeBinding uses bind on
 * the search_bar container, so every lookup here is scoped to that subtree. bind requires all six
 * children and creates the binding only after every lookup has succeeded.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;

public final class SearchBarBinding implements ViewBinding {
    public final ImageButton backButton;

    public final ImageButton clearButton;

    public final EditText searchInput;

    public final ImageButton searchButton;

    public final Toolbar toolbar;

    private final LinearLayout root;

    public final ProgressBar progressBar;

    private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
            @NonNull ImageButton clearButton, @NonNull EditText searchInput,
            @NonNull ImageButton searchButton, @NonNull Toolbar toolbar,
            @NonNull ProgressBar progressBar) {
        this.root = rootView;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    
    /**
     * Checks back_button, clear_button, search_input, search_button, search_toolbar and
     * toolbar_progress in that order, throwing for the first one missing. A root that is not a
     * LinearLayout fails at the cast on return.
     */
    public static SearchBarBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        missingId: {
            id = IdRes.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = IdRes.clear_button;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = IdRes.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = IdRes.search_button;
            ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            // The toolbar here is the androidx appcompat Toolbar found under search_toolbar. A
            // platform Toolbar under that id would fail the typed assignment.
            id = IdRes.search_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // toolbar_progress is also looked up by ToolbarBinding. Each lookup searches only
            // below its own root, so the two bindings get separate progress bars when they wrap
            // different subtrees.
            id = IdRes.toolbar_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Arguments follow the constructor order; the three ImageButton parameters share a
            // type, so a swap would compile without error.
            return new SearchBarBinding((LinearLayout) rootView, backButton, clearButton, searchInput, searchButton,
                    toolbar, progressBar);
        }
        // The error names the first missing child of the search bar. When this bind runs from
        // HomeBinding.bind, the exception reaches that method's caller unchanged.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
