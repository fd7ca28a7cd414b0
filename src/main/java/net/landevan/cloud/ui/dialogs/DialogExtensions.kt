package net.landevan.cloud.ui.dialogs

import android.content.Context
import android.content.DialogInterface

import d.a.a.f_2

import net.landevan.cloud.R

/**
 * Shows an app-titled message with a single OK button; the action runs before the dialog is
 * dismissed, so it still sees the dialog open.
 */
fun Context.showMessage(messageRes: Int, action: () -> Unit) {
    f_2.e_2(this)
            .g(R.color.colorAccent)
            .e(R.string.app_name)
            .d(android.R.string.ok)
            .a(false)
            .b(false)
            .c(false)
            .b(f_2.n { dialog, _ ->
                action()
                dialog.dismiss()
            })
            .a(messageRes)
            .d()
}

/**
 * The message is formatted with formatArg only when it is positive, so the default of -1, zero or
 * any negative value shows the plain message.
 */
fun Context.showErrorDialog(messageRes: Int, formatArg: Int = -1) {
    f_2.e_2(this)
            .g(R.color.colorAccent)
            .e(R.string.app_name)
            .d(android.R.string.ok)
            .a(false)
            .b(false)
            .c(false)
            .b(f_2.n { dialog, _ ->
                dialog.dismiss()
            })
            .apply {
                if (formatArg > 0) {
                    a(messageRes, formatArg)
                } else {
                    a(messageRes)
                }
            }
            .d()
}

/**
 * Asks for a new name prefilled with filename; resultHandler is called only with input that passes
 * validator.
 */
fun Context.renameFile(filename: String, validator: (CharSequence) -> Boolean, resultHandler: (CharSequence) -> Unit) {
    f_2.e_2(this)
            .g(R.color.colorAccent)
            .e(R.string.dialog_rename__title)
            .a(R.string.dialog_rename__dialog_rename)
            .b(1)
            .d(android.R.string.ok)
            .c(android.R.string.cancel)
            .a(false)
            .b(true)
            .c(false)
            .a(DialogInterface.OnShowListener {
                // The show listener receives a DialogInterface, so the cast guards access to the
                // input field.
                if (it is f_2) {
                    // select the name without its extension, or all of it when there is none
                    val dotIndex = filename.lastIndexOf(".")
                    // For "photo.jpg" dotIndex is 5, selecting "photo"; for "README" there is no
                    // dot and all 6 characters are selected.
                    val edit = if (dotIndex < 0) filename.length else dotIndex
                    it.e()?.setSelection(0, edit)
                }
            })
            .a(f_2.n { dialog, _ -> dialog.dismiss() })
            .a(getString(R.string.dialog_rename__filename_hint), filename, f_2.h_2 { dialog, input ->
                val editText = dialog.e()
                // Returning without dismissing keeps the dialog open with the error shown so the
                // user can correct the name.
                if (!validator.invoke(input)) {
                    editText?.error = getString(R.string.dialog_rename__invalid_filename)
                    return@h_2
                }
                // Clears any error left over from an earlier rejected attempt before the dialog
                // closes.
                editText?.error = null
                resultHandler.invoke(input)
                dialog.dismiss()
            })
            .d()
}
