package app.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

/**
 * Renders text carrying HTML tags (bold, links, line breaks) for a TextView; null gives "".
 */
fun formatText(text: String?): CharSequence =
    HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * Observes data while the fragment's view lives; called before the view exists (in onCreate),
 * while the fragment lives.
 */
fun <T> Fragment.observe(data: LiveData<T>, onChanged: (T) -> Unit) {
    val owner = if (view != null) viewLifecycleOwner else this
    data.observe(owner) { onChanged(it) }
}

/**
 * The field's text: the current one first, then each change.
 */
fun TextView.textChanges(): Flow<CharSequence?> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            trySend(s)
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}.onStart { emit(text) }
