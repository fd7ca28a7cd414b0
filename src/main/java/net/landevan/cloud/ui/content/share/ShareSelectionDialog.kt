/*
 * Builds a plain AlertDialog around the share-selection layout and binds the fragment to it with
 * ButterKnife. On either choice it runs the caller-set callback, if there is one, and then
 * dismisses.
 */
package net.landevan.cloud.ui.content.share

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import butterknife.ButterKnife
import net.landevan.cloud.R

/**
 * Lets the user choose how to share: as a link from the cloud, or as files through Android's
 * share sheet. The choice is handed to the matching action and the dialog closes.
 */
class ShareSelectionDialog : DialogFragment() {

    /**
     * The caller sets this after creating the dialog; if it is null, a click only dismisses.
     * Neither callback is saved, so a dialog the system recreates starts with both null.
     */
    var onCloudShare: (() -> Unit)? = null

    var onAndroidShare: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog__share_selection, null)
        ButterKnife.bind(this, view)
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    fun onCloudShareClicked() {
        onCloudShare?.invoke()
        dismiss()
    }

    fun onAndroidShareClicked() {
        onAndroidShare?.invoke()
        dismiss()
    }
}
