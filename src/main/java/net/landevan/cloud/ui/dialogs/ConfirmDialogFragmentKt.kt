/*
 * Lets an activity configure a confirm dialog in a block on a Builder bound to its
 * supportFragmentManager, so showDialog can run.
 */
@file:JvmName("ConfirmDialogFragmentKt")

package net.landevan.cloud.ui.dialogs

import androidx.appcompat.app.AppCompatActivity

@Suppress("NOTHING_TO_INLINE")
inline fun AppCompatActivity.confirmDialog(block: ConfirmDialogFragment.Builder.() -> ConfirmDialogFragment.Builder): ConfirmDialogFragment {
    return ConfirmDialogFragment.newBuilderWith(this.supportFragmentManager).block().build()
}
