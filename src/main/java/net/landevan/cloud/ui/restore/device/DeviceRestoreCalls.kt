package net.landevan.cloud.ui.restore.device

import net.landevan.cloud.utils.PermissionCheck
import net.landevan.cloud.utils.PermissionManager

/**
 * The device restore screen's forms of PermissionManager and PermissionCheck members.
 */
val PermissionManager.permissions: Array<String>
    get() = getPermissions()

fun PermissionCheck.areAllGranted(permissions: Array<out String>, grantResults: IntArray): Boolean =
        areAllGranted(arrayOf(*permissions), grantResults)
