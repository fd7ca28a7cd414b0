/*
 * Builds MaterialDialog alerts and a rename prompt as Context extensions, plus top-level wrappers
 * that take the context as their first argument. Every dialog sets autoDismiss(false), so each
 * button callback has to dismiss the dialog itself. The message and error alerts cannot be
 * cancelled by back or by touching outside, so OK is their only way out. The rename prompt stays
 * open until the validator accepts the input.
 */
package net.landevan.cloud.ui.dialogs

import android.content.Context
import android.content.DialogInterface

import com.afollestad.materialdialogs.MaterialDialog

import net.landevan.cloud.R

/**
 * The action runs before the dialog is dismissed, and it runs only on OK, since the alert cannot
 * be cancelled any other way.
 */
fun Context.showMessage(messageRes: Int, action: () -> Unit) {
    MaterialDialog.Builder(this)
            .widgetColorRes(R.color.colorAccent)
            .title(R.string.app_name)
            .positiveText(android.R.string.ok)
            .autoDismiss(false)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .onPositive(MaterialDialog.SingleButtonCallback { dialog, _ ->
                action()
                dialog.dismiss()
            })
            .content(messageRes)
            .show()
}

fun Context.showErrorDialog(messageRes: Int, formatArg: Int = -1) {
    MaterialDialog.Builder(this)
            .widgetColorRes(R.color.colorAccent)
            .title(R.string.app_name)
            .positiveText(android.R.string.ok)
            .autoDismiss(false)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .onPositive(MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
            })
            .apply {
                // Only a positive formatArg is passed as a format argument, so formatArg 5 formats
                // the string with 5, while the default -1 or 0 shows the plain string.
                if (formatArg > 0) {
                    content(messageRes, formatArg)
                } else {
                    content(messageRes)
                }
            }
            .show()
}

fun Context.renameFile(filename: String, validator: (CharSequence) -> Boolean, resultHandler: (CharSequence) -> Unit) {
    MaterialDialog.Builder(this)
            .widgetColorRes(R.color.colorAccent)
            .title(R.string.dialog_rename__title)
            .content(R.string.dialog_rename__dialog_rename)
            .inputType(1)
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .autoDismiss(false)
            .cancelable(true)
            .canceledOnTouchOutside(false)
            .showListener(DialogInterface.OnShowListener {
                if (it is MaterialDialog) {
                    // select the name without its extension, or all of it when there is none
                    val dotIndex = filename.lastIndexOf(".")
                    // For "photo.jpg" the dot is at index 5, so "photo" is selected; for "README"
                    // the index is -1, so the whole name is selected; for ".bashrc" the index is
                    // 0, so the selection is empty.
                    val edit = if (dotIndex < 0) filename.length else dotIndex
                    it.inputEditText?.setSelection(0, edit)
                }
            })
            .onNegative(MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() })
            .input(getString(R.string.dialog_rename__filename_hint), filename, MaterialDialog.InputCallback { dialog, input ->
                val editText = dialog.inputEditText
                // Rejected input keeps the dialog open with an inline error, and resultHandler is
                // not called.
                if (!validator.invoke(input)) {
                    editText?.error = getString(R.string.dialog_rename__invalid_filename)
                    return@InputCallback
                }
                // This clears an error left by an earlier rejected attempt before the result is
                // handed on.
                editText?.error = null
                resultHandler.invoke(input)
                dialog.dismiss()
            })
            .show()
}

/**
 * The same alert as Context.showMessage, for callers that pass the context first.
 */
@JvmName("showMessageIn")
fun showMessage(context: Context, messageRes: Int, action: () -> Unit) = context.showMessage(messageRes, action)

/**
 * The extension above compiles to a static method with the same parameters in the same file class,
 * so this wrapper needs a different JVM name to avoid a clash.
 */
@JvmName("showErrorDialogIn")
fun showErrorDialog(context: Context, messageRes: Int, formatArg: Int = -1) = context.showErrorDialog(messageRes, formatArg)

/**
 * Asks for a new name for filename; see Context.renameFile.
 */
fun showRenameDialog(context: Context, filename: String, accept: (CharSequence) -> Boolean, onResult: (CharSequence) -> Unit) =
        context.renameFile(filename, accept, onResult)

/**
 * Context.renameFile for callers that pass the context first.
 */
@JvmName("renameFileOf")
fun renameFile(context: Context, filename: String, validator: (CharSequence) -> Boolean, resultHandler: (CharSequence) -> Unit) =
        context.renameFile(filename, validator, resultHandler)
