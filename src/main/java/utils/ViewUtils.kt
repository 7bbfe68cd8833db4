package utils

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes

/**
 * Inflates layoutRes with this as parent for its layout params, without attaching it.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Lets the user pick an email app to open, under chooserTitle.
 */
fun Context.openEmailApp(chooserTitle: String) {
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL)
    startActivity(Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Makes each given word of the text a link that runs its listener. Words not in the text are
 * skipped.
 */
fun TextView.applyLinkClicks(vararg links: Pair<String, View.OnClickListener>) {
    val spannable = SpannableString(text)
    for ((word, listener) in links) {
        val start = spannable.indexOf(word)
        if (start < 0) continue
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)
        }
        spannable.setSpan(span, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}
