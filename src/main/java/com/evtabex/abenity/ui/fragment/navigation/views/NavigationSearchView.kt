/*
 * Holds the search field in the navigation list. bind wires the touch, clear, editor-action and
 * text-change listeners. Touching the field makes it focusable and focused. Submitting non-empty
 * text replaces the route with the search screen, passing the query in a bundle, and then hides
 * the keyboard. searchFocused is set on touch-down and cleared by hideKeyboard, and callers read
 * it through isSearchFocused.
 */
package com.evtabex.abenity.ui.fragment.navigation.views

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.evtabex.abenity.databinding.ItemNavigationSearchViewBinding
import app.navigation.model.NavigationEntry as NavigationItemModel
import navigation.AnalyticsScreen
import navigation.Router

class NavigationSearchView(context: Context) : NavigationItemView(
    context, ItemNavigationSearchViewBinding::inflate
) {

    private var searchFocused: Boolean = false


    /**
     * Besides hiding the soft keyboard, this makes the field unfocusable, so it can only get focus
     * again through the touch-down handling in onSearchTouch.
     */
    fun hideKeyboard() {
        searchFocused = false

        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val navigationBinding = binding as ItemNavigationSearchViewBinding

        imm.hideSoftInputFromWindow(navigationBinding.etSearchView.windowToken, 0)
        navigationBinding.etSearchView.isCursorVisible = false
        navigationBinding.etSearchView.clearFocus()
        navigationBinding.etSearchView.isFocusable = false
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Both the search action and IME_NULL are accepted. Callbacks that carry a KeyEvent, such
        // as a hardware Enter key, are ignored, and so is empty text.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            if (!TextUtils.isEmpty(v.text) && event == null) {
                val args = Bundle()

                args.putString("BUNDLE_SEARCH_QUERY", v.text.toString())

                Router.getInstance()
                    .replaceRoute(AnalyticsScreen.SEARCH, args, false, false)
                hideKeyboard()
            }
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }

    private fun setupListeners() {
        // Each bind starts with the keyboard hidden and the field unfocusable until it is touched.
        hideKeyboard()

        val navigationBinding = binding as ItemNavigationSearchViewBinding

        navigationBinding.etSearchView.setOnTouchListener(View.OnTouchListener { view, event ->
            return@OnTouchListener onSearchTouch(
                navigationBinding,
                view,
                event
            )
        })
        navigationBinding.ivClear.setOnClickListener { view ->
            onClearClick(
                view
            )
        }
    }

    private fun onSearchTouch(
        navigationBinding: ItemNavigationSearchViewBinding,
        v: View?,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            searchFocused = true
            navigationBinding.etSearchView.isFocusableInTouchMode = true
            navigationBinding.etSearchView.isFocusable = true
            navigationBinding.etSearchView.isCursorVisible = true
            navigationBinding.etSearchView.requestFocus()
        }

        // Returning false lets the EditText go on handling the touch itself.
        return false
    }

    private fun onClearClick(v: View?) {
        val navigationBinding = binding as ItemNavigationSearchViewBinding

        navigationBinding.etSearchView.text.clear()
    }

    override fun bind(model: NavigationItemModel) {
        super.bind(model)
        // Listeners are set again on every bind. The touch, click and editor listeners replace the
        // earlier ones, while addTextChangedListener adds one more watcher each time.
        setupListeners()


        val navigationBinding = binding as ItemNavigationSearchViewBinding

        navigationBinding.etSearchView.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            return@OnEditorActionListener onEditorAction(
                v,
                actionId,
                event
            )
        })
        navigationBinding.etSearchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val navigationBinding = binding as ItemNavigationSearchViewBinding

                // The clear button shows only while there is text. For example, typing "a" shows
                // it and deleting that "a" hides it again.
                navigationBinding.ivClear.visibility =
                    if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Gives callers direct access to the field to read or change the query.
     */
    val searchView: EditText get() {
         val navigationBinding = binding as ItemNavigationSearchViewBinding

        return navigationBinding.etSearchView
    }

    fun isSearchFocused(): Boolean {
        return searchFocused
    }


}
