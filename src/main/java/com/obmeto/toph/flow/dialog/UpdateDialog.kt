package com.obmeto.toph.flow.dialog

import android.content.Context
import android.content.DialogInterface

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obmeto.toph.R

/**
 * A non-cancelable dialog with a negative and a positive button.
 */
class UpdateDialog(private val context: Context) {
    /**
     * Labels default to the yes and no resources, so both buttons always show even when no text is
     * passed.
     */
    private var textNegative: String = context.getString(R.string.no)
    private var listenerNegative: DialogInterface.OnClickListener? = null
    private var textPositive: String = context.getString(R.string.yes)
    private var listenerPositive: DialogInterface.OnClickListener? = null

    /**
     * Add negative action to dialog
     * @param text text of the button
     * @param listener action when pressed
     */
    fun withNegativeButton(text: String? = null, listener: DialogInterface.OnClickListener? = null): UpdateDialog {
        // A null argument keeps the current value, so chained calls override only what they pass.
        text?.let { textNegative = it }
        listener?.let { listenerNegative = it }
        return this
    }

    /**
     * Add positive action to dialog
     * @param text text of the button
     * @param listener action when pressed
     */
    fun withPositiveButton(text: String? = null, listener: DialogInterface.OnClickListener? = null): UpdateDialog {
        text?.let { textPositive = it }
        listener?.let { listenerPositive = it }
        return this
    }

    /**
     * Show the dialog with the above parameters.
     * @param message the message to show in the dialog
     */
    fun show(message: String) {
        // Back press and outside touches cannot dismiss it; a button click closes it even with a
        // null listener.
        MaterialAlertDialogBuilder(context)
            .setCancelable(false)
            .setMessage(message)
            .setNegativeButton(textNegative, listenerNegative)
            .setPositiveButton(textPositive, listenerPositive)
            .create()
            .show()
    }
}
