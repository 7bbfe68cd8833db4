package j1;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding under the name the older bindings implement: a() is getRoot().
 */
public interface a_2 extends ViewBinding {
    View a();

    @Override
    default View getRoot() {
        return a();
    }
}
