/*
 * Gives the device restore screen Kotlin forms of permission and confirm-dialog calls. These are a
 * property for the manager's permission list, a permission check that accepts a covariant array,
 * and dialog button setters whose handler is the only argument.
 */
package net.landevan.cloud.ui.restore.device

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import net.landevan.cloud.ui.dialogs.ConfirmDialogFragment
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.cloud.utils.PermissionManager

/**
 * The device restore screen's forms of PermissionManager and PermissionCheck members.
 */
val PermissionManager.permissions: Array<String>
    get() = getPermissions()

/**
 * The spread copies the entries into a new Array<String>, so callers can pass an Array<out String>
 * while the member receives the exact array type.
 */
fun PermissionCheck.areAllGranted(permissions: Array<out String>, grantResults: IntArray): Boolean =
        areAllGranted(arrayOf(*permissions), grantResults)

/** withPositive with the default button label, for a trailing handler lambda. */
fun ConfirmDialogFragment.Builder.withPositive(positiveHandler: (MaterialDialog, DialogAction) -> Unit): ConfirmDialogFragment.Builder =
        withPositive(positiveHandler, -1)

/** withNegative with the default button label, for a trailing handler lambda. */
fun ConfirmDialogFragment.Builder.withNegative(negativeHandler: (MaterialDialog, DialogAction) -> Unit): ConfirmDialogFragment.Builder =
        withNegative(negativeHandler, -1)
