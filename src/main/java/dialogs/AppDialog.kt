package dialogs

import android.content.Context
import dialog.DialogHelper

/**
 * The app's plain alert dialog, under the name some screens build it by.
 */
object AppDialog {
    class Builder(context: Context) : DialogHelper.DialogBuilder(context)
}
