package dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.evtabex.abenity.R

/**
 * The app's alert dialogs: DialogBuilder is AlertDialog.Builder with the shorter setters the screens
 * chain. Every setter returns the builder, so the chains keep the short names after setCancelable.
 */
object DialogHelper {
    open class DialogBuilder(context: Context) : AlertDialog.Builder(context) {
        fun title(title: CharSequence?) = apply { setTitle(title) }

        fun message(message: CharSequence?) = apply { setMessage(message) }

        fun cancelable(cancelable: Boolean) = apply { setCancelable(cancelable) }

        fun positiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
            apply { setPositiveButton(text, listener) }

        fun setTitleRes(@StringRes title: Int) = apply { setTitle(title) }

        fun setPositiveButtonRes(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
            apply { setPositiveButton(text, listener) }

        /**
         * A Cancel button that runs the listener.
         */
        fun setNegativeListener(listener: DialogInterface.OnClickListener?) =
            apply { setNegativeButton(R.string.cancel, listener) }

        override fun setCancelable(cancelable: Boolean): DialogBuilder {
            super.setCancelable(cancelable)
            return this
        }
    }
}
