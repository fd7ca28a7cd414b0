/*
 * Shows a confirmation dialog with a title, a message and two buttons. A Builder collects
 * handlers, label resource ids and the message, and build copies them into plain fields of a new
 * fragment, not into its arguments. showDialog then shows the fragment on the FragmentManager
 * given to the builder. When the dialog is created, applyTypeStrings may first replace the title
 * and message with strings looked up by type, and then a MaterialDialog is built that only its
 * buttons can close.
 */
package net.landevan.cloud.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseIntArray
import androidx.annotation.IntDef
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import net.landevan.appcommon.text.SpanUtils
import net.landevan.cloud.R
import net.landevan.cloud.utils.Utils
import net.landevan.libcommon.checks.fail

class ConfirmDialogFragment : DialogFragment() {
    /**
     * Passed to MaterialDialog with !!, so both handlers must be set before the dialog is created.
     */
    private var negativeHandler: ((MaterialDialog, DialogAction) -> Unit)? = null
    private var positiveHandler: ((MaterialDialog, DialogAction) -> Unit)? = null
    /**
     * String resource ids for the button labels; a value of zero or below selects the platform OK
     * or Cancel text.
     */
    private var negativeText: Int = -1
    private var positiveText: Int = -1
    /**
     * Must be non-null when the dialog is created, unless the type supplies a message.
     */
    private var message: String? = null
    private var title: String? = null
    /**
     * Key into titleMap and messageMap; zero or below keeps the title and message as they are.
     */
    private var type: Int = 0
    /**
     * Set only by createFragment from the builder; showDialog fails when it is null.
     */
    private var fragmentManager: FragmentManager? = null


    /**
     * Specifies a confirm dialog fragment.
     */

    class Builder(val fm: FragmentManager? = null) {
        /**
         * Internal so that createFragment can copy them; labels start at 0, which selects the
         * default text.
         */
        internal var negativeHandler: ((MaterialDialog, DialogAction) -> Unit)? = null
        internal var positiveHandler: ((MaterialDialog, DialogAction) -> Unit)? = null
        internal var negativeText: Int = 0
        internal var positiveText: Int = 0
        internal var message: String? = null
        internal var title: String? = null
        internal var type: Int = 0

        /**
         * The default label id -1 falls back to Cancel, just as 0 does.
         */
        fun withNegative(negativeHandler: (MaterialDialog, DialogAction) -> Unit, actionTxt: Int = -1): Builder {
            this.negativeHandler = negativeHandler
            this.negativeText = actionTxt
            return this
        }

        fun withPositive(positiveHandler: (MaterialDialog, DialogAction) -> Unit, actionTxt: Int = -1): Builder {
            this.positiveHandler = positiveHandler
            this.positiveText = actionTxt
            return this
        }

        /**
         * Wraps a no-argument action in a handler that ignores the dialog and the action, and
         * resets the label to the default.
         */
        fun onNegative(action: () -> Unit): Builder  {
            this.negativeHandler = {_, _ -> action()}
            this.negativeText = -1
            return this
        }

        fun onPositive(action: (() -> Unit)): Builder {
            this.positiveHandler = {_, _ -> action()}
            this.positiveText = -1
            return this
        }

        fun withMessage(message: String): Builder {
            this.message = message
            return this
        }

        /**
         * Each call returns a new fragment with a copy of the builder's current values.
         */
        fun build(): ConfirmDialogFragment = createFragment(this)

        fun setMessage(message: String): Builder = withMessage(message)

        fun message(message: String): Builder = withMessage(message)

        fun setPositive(positiveHandler: (MaterialDialog, DialogAction) -> Unit, actionTxt: Int = -1): Builder =
                withPositive(positiveHandler, actionTxt)

        fun setNegative(negativeHandler: (MaterialDialog, DialogAction) -> Unit, actionTxt: Int = -1): Builder =
                withNegative(negativeHandler, actionTxt)

        /**
         * Takes a handler that receives the dialog and the action; the button keeps the default
         * label.
         */
        fun onPositive(positiveHandler: (MaterialDialog, DialogAction) -> Unit): Builder = withPositive(positiveHandler)

        /**
         * Same as withNegative with the default label, so the button shows Cancel.
         */
        fun onNegative(negativeHandler: (MaterialDialog, DialogAction) -> Unit): Builder = withNegative(negativeHandler)
    }

    /**
     * Limits annotated values to DIALOG_LOCATION_SETTINGS; the retention keeps the check at source
     * level only.
     */
    @IntDef(DIALOG_LOCATION_SETTINGS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogType


    companion object {
        private const val DIALOG_LOCATION_SETTINGS = 1

        /**
         * Map a dialog type to its title and message string ids, filled once in the init block
         * below.
         */
        private val titleMap = SparseIntArray()
        private val messageMap = SparseIntArray()
        init {
            titleMap.put(DIALOG_LOCATION_SETTINGS, R.string.location_dialog__title)
            messageMap.put(DIALOG_LOCATION_SETTINGS, R.string.location_dialog__message)
        }

        fun newBuilder(): Builder = Builder()

        fun builder(): Builder = newBuilder()

        fun newBuilderWith(fm: FragmentManager): Builder = Builder(fm)

        private fun createFragment(builder: Builder): ConfirmDialogFragment {
            return ConfirmDialogFragment().also {
                it.negativeHandler = builder.negativeHandler
                it.positiveHandler = builder.positiveHandler
                it.negativeText = builder.negativeText
                it.positiveText = builder.positiveText
                it.message = builder.message
                it.title = builder.title
                it.type = builder.type
                it.fragmentManager = builder.fm
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog that the system rebuilds, after a rotation, has lost its message and handlers,
        // which no bundle keeps, so it is closed instead of being built without them.
        if (positiveHandler == null) {
            // With showsDialog false, the fragment does not create a dialog, so onCreateDialog and
            // its !! checks are not reached.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: fail("activity is null")
        val context = Utils.wrapWithAppTheme(activity)
        // Must run before title and message are read below, since it may replace them.
        applyTypeStrings()
        val titleText = title ?: ""
        // A missing or blank title, such as "  ", shows the app name instead.
        val title = SpanUtils.bold(if (titleText.isBlank()) getString(R.string.app_name) else titleText)
        val message = SpanUtils.normal(message!!)

        // Both the fragment and the dialog are made non-cancelable, so back presses and outside
        // taps do not close it.
        setCancelable(false)
        return MaterialDialog.Builder(context)
            .cancelable(false)
            .title(title)
            .content(message)
            .positiveText(getString(if ( positiveText > 0) positiveText else android.R.string.ok))
            .negativeText(getString(if ( negativeText > 0) negativeText else android.R.string.cancel))
            .onPositive(positiveHandler!!)
            .onNegative(negativeHandler!!)
            .dismissListener { dismissDialog(it) }
            .cancelListener { cancelDialog(it) }
            .build()
    }

    fun showDialog() {
        val fm = fragmentManager ?: fail("the fragmentManager was not initialized properly")
        // Every dialog uses the same tag, "confirmation-dialog".
        this.show(fm, "confirmation-dialog")
    }

    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }
    private fun cancelDialog(di: DialogInterface) {
        di.cancel()
    }

    private fun applyTypeStrings() {
        if (type <= 0) {
            return
        }

        // Only non-blank strings from the tables replace what the builder set.
        val title = getString(titleMap.get(type, 0))
        if (!title.isBlank()) {
            this.title = title
        }
        val message = getString(messageMap.get(type, 0))
        if (!message.isBlank()) {
            this.message = message
        }
    }
}
