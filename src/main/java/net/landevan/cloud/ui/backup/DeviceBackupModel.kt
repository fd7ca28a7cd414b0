/*
 * Groups in one immutable value what the device offers for backup: contacts and local photos,
 * videos, music, documents and messages.
 */
package net.landevan.cloud.ui.backup

import net.landevan.libpersonal.data.domain.available.AvailableContacts
import net.landevan.libpersonal.data.domain.available.AvailableLocalDocuments
import net.landevan.libpersonal.data.domain.available.AvailableLocalMessages
import net.landevan.libpersonal.data.domain.available.AvailableLocalMusic
import net.landevan.libpersonal.data.domain.available.AvailableLocalPhotos
import net.landevan.libpersonal.data.domain.available.AvailableLocalVideos

/**
 * As a data class it compares by all six fields, and copy() yields a changed model.
 */
data class DeviceBackupModel(
    val availableContacts: AvailableContacts,
    val availableLocalPhotos: AvailableLocalPhotos,
    val availableLocalVideos: AvailableLocalVideos,
    val availableLocalMusic: AvailableLocalMusic,
    val availableLocalDocuments: AvailableLocalDocuments,
    val availableLocalMessages: AvailableLocalMessages
)
