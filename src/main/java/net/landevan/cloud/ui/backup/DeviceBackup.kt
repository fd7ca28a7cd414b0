package net.landevan.cloud.ui.backup

/**
 * Declares a singleton object that has no members.
 */
object DeviceBackup
