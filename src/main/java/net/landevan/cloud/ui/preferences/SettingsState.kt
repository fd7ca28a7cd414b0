/*
 * Holds four backup switches plus an Int, all false or zero until assigned.
 */
package net.landevan.cloud.ui.preferences

/**
 * The backup settings as they stood when the settings screen opened.
 */
class SettingsState {
    var contactsBackup: Boolean = false
    var videos: Boolean = false
    var audio: Boolean = false
    var photo: Boolean = false
    var data: Int = 0
}
