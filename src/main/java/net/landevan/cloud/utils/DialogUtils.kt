/*
 * Shows MaterialDialogs progress dialogs. Both kinds start from one shared builder that sets the
 * accent widget color and the condensed message text. Each then adds its own progress style and
 * returns the dialog already on screen.
 */
package net.landevan.cloud.utils

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import net.landevan.appcommon.text.SpanUtils
import net.landevan.cloud.R

object DialogUtils {

    fun showProgressDialog(context: Context, source: String, cancellable: Boolean): MaterialDialog {
        val builder = createDialogBuilder(context, source)
        // Indeterminate spinner, so the max of 0 plays no part.
        builder.progress(true, 0)
        builder.cancelable(cancellable)
        return builder.show()
    }

    fun showProgressDialog(context: Context, resId: Int, cancellable: Boolean) =
            showProgressDialog(context, context.getString(resId), cancellable)

    fun showHorizontalProgressDialog(context: Context, source: String, max: Int, progress: Int): MaterialDialog {
        val builder = createDialogBuilder(context, source)
        // Determinate bar with max as its upper bound. This variant is never cancelable.
        builder.progress(false, max, true)
        builder.cancelable(false)
        val dialog = builder.show()

        // Set only after show, because progress belongs to the built dialog. For example, max 100
        // and progress 40 shows 40 of 100.
        dialog.setProgress(progress)
        return dialog
    }

    private fun createDialogBuilder(context: Context, source: String): MaterialDialog.Builder {
        val builder = MaterialDialog.Builder(context)
        builder.widgetColorRes(R.color.colorAccent)
        builder.content(SpanUtils.condensed(source))
        return builder
    }

}
