/*
 * Shows a location disclosure alert that cannot be dismissed without its positive button, which
 * reports to the listener given to create.
 */
package com.evtabex.abenity.ui.fragment.location

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import res.LayoutIds
import res.StringRes

class LocationDisclosureDialog : DialogFragment() {
    companion object {
        fun create(listener: DialogInterface.OnClickListener): LocationDisclosureDialog {
            return LocationDisclosureDialog().apply {
                this.clickListener = listener
            }
        }
    }

    /**
     * Not kept by the fragment manager: a dialog it brings back gets it again from its host.
     */
    var clickListener: DialogInterface.OnClickListener? = null

    init {
        // This is paired with setCancelable(false) on the builder, so back presses and outside
        // taps leave the dialog open.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The null parent is used because the alert places this view itself through setView.
        val view: View = layoutInflater.inflate(LayoutIds.dialogLocationDisclosure, null)
        return AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setPositiveButton(StringRes.locationDisclosurePositive, clickListener)
            .setView(view)
            .create()
    }
}
