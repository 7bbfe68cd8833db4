package app.dialogs

import android.content.Context
import android.content.DialogInterface
import com.evtabex.abenity.R
import dialog.DialogHelper

/**
 * The app's error dialog: an "Error" title, the message, and an OK button that closes it and runs
 * the listener, when one is set.
 */
object ErrorDialog {
    class DialogBuilder(context: Context) : DialogHelper.DialogBuilder(context) {
        init {
            setTitle(R.string.ui_core_error_title)
            setPositiveButton(android.R.string.ok, null)
        }

        fun setListener(listener: DialogInterface.OnClickListener) = apply { setPositiveButton(android.R.string.ok, listener) }
    }
}
