package net.landevan.cloud.utils

import android.content.Context
import d.a.a.f_2
import net.landevan.appcommon.text.SpanUtils
import net.landevan.cloud.R

object DialogUtils {

    /**
     * Shows a progress dialog whose text is the source string passed through SpanUtils.condensed.
     * The cancellable flag only decides whether it can be dismissed.
     */
    fun showProgressDialog(context: Context, source: String, cancellable: Boolean): f_2 {
        val builder = createDialogBuilder(context, source)
        builder.a(true, 0)
        builder.b(cancellable)
        return builder.d()
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    fun showProgressDialog(context: Context, resId: Int, cancellable: Boolean) =
            showProgressDialog(context, context.getString(resId), cancellable)

    fun showHorizontalProgressDialog(context: Context, source: String, max: Int, progress: Int): f_2 {
        val builder = createDialogBuilder(context, source)
        builder.a(false, max, true)
        builder.b(false)
        val dialog = builder.d()

        // The starting progress is applied to the built dialog, not to the builder.
        dialog.b(progress)
        return dialog
    }

    /**
     * Shared setup: colorAccent and the condensed source text, so both dialog kinds look the same.
     */
    private fun createDialogBuilder(context: Context, source: String): f_2.e_2 {
        val builder = f_2.e_2(context)
        builder.g(R.color.colorAccent)
        builder.a(SpanUtils.condensed(source))
        return builder
    }

}
