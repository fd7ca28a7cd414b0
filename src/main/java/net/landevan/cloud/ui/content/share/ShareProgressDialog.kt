/*
 * Shows share progress on two bars: shareProgress counts finished items, and itemProgress shows
 * the current item as a percentage. A host calls newInstance with its fragment manager and item
 * count, then showDialog, then feeds progress. Updates are ignored while the dialog is not on
 * screen.
 */
package net.landevan.cloud.ui.content.share

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import net.landevan.cloud.R

/**
 * Progress of a share: how many of the selected items are ready, and how far the current item's
 * download has come. Cancel runs the cancel action and closes the dialog.
 */
class ShareProgressDialog : DialogFragment() {

    @BindView(R.id.share_dialog__content_text)
    lateinit var contentText: TextView

    @BindView(R.id.share_dialog__share_progress)
    lateinit var shareProgress: ProgressBar

    @BindView(R.id.share_dialog__progress_text)
    lateinit var progressText: TextView

    @BindView(R.id.share_dialog__progress_percentage)
    lateinit var progressPercentage: TextView

    @BindView(R.id.share_dialog__item_progress)
    lateinit var itemProgress: ProgressBar

    /**
     * Run when the user cancels; the host sets it again after recreation, because it refers to the
     * host.
     */
    var cancelAction: (() -> Unit)? = null

    /**
     * Set only by newInstance and held only in memory; while it is null, showDialog shows nothing.
     */
    private var manager: FragmentManager? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog__share_progress, null)
        ButterKnife.bind(this, view)
        // The bar's maximum starts at the item count given to newInstance, or 1 when no count was
        // stored.
        shareProgress.max = arguments?.getInt(COUNT, 1) ?: 1
        // Back presses and taps outside cannot close the dialog; only onCancel or dismiss do.
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    /**
     * Shows the dialog in the fragment manager it was created for.
     */
    fun showDialog(): ShareProgressDialog {
        manager?.let { show(it, TAG) }
        return this
    }

    fun onCancel() {
        cancelAction?.invoke()
        dismiss()
    }

    override fun dismiss() {
        // Does nothing when the fragment is not added. State loss is allowed, so the dialog can
        // still close after the host has saved its state.
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Items ready out of all items.
     */
    fun updateProgress(progress: Long, max: Long) {
        // Updates that arrive before the dialog shows or after it closes are dropped.
        if (!isShowing) return
        shareProgress.max = max.toInt()
        shareProgress.progress = progress.toInt()
        progressText.text = "$progress / $max"
        // Integer percentage: 3 of 8 gives 300 / 8 = 37%. A max of 0 shows 0% instead of dividing
        // by zero.
        progressPercentage.text = "${if (max > 0) progress * 100 / max else 0}%"
    }

    /**
     * Bytes of the current item downloaded out of its size.
     */
    fun updateSecondaryProgress(progress: Long, max: Long) {
        if (!isShowing) return
        itemProgress.max = 100
        // Scaled to 0..100, so large byte counts fit the Int bar: 512 of 2048 bytes gives 25.
        itemProgress.progress = if (max > 0) (progress * 100 / max).toInt() else 0
    }

    /**
     * Takes max before progress, the reverse of updateSecondaryProgress.
     */
    fun updateItemProgress(max: Long, progress: Long) = updateSecondaryProgress(progress, max)

    /**
     * Also takes max first, then forwards to updateProgress.
     */
    fun showProgress(max: Long, progress: Long) = updateProgress(progress, max)

    companion object {
        // The tag under which showDialog adds the fragment.
        const val TAG = "share_progress_dialog"
        private const val COUNT = "share_progress_dialog.count"

        /**
         * A dialog for sharing count items; it is shown by showDialog.
         */
        fun newInstance(fragmentManager: FragmentManager, count: Int) = ShareProgressDialog().apply {
            arguments = Bundle().apply { putInt(COUNT, count) }
            manager = fragmentManager
        }

        fun newSingleInstance(fragmentManager: FragmentManager) = newInstance(fragmentManager, 1)
    }
}

/**
 * Setter form of cancelAction.
 */
fun ShareProgressDialog.setCancelAction(action: (() -> Unit)?) {
    cancelAction = action
}
