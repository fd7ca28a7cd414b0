package net.landevan.cloud.ui.backup

import net.landevan.cloud.utils.PermissionCheck

/**
 * PermissionCheck.isAllFilesAccessGranted() in property form, as the backup presenter reads it.
 */
val PermissionCheck.isAllFilesAccessGranted: Boolean
    get() = isAllFilesAccessGranted()
