/*
 * Gathers what a device restore can use: the available contacts, messages, photos, videos, music
 * and documents.
 */
package net.landevan.libpersonal.data.model

import net.landevan.libpersonal.data.domain.available.AvailableContacts
import net.landevan.libpersonal.data.domain.available.AvailableDocuments
import net.landevan.libpersonal.data.domain.available.AvailableMessages
import net.landevan.libpersonal.data.domain.available.AvailableMusic
import net.landevan.libpersonal.data.domain.available.AvailablePhotos
import net.landevan.libpersonal.data.domain.available.AvailableVideos

/**
 * activeContacts sits beside availableContacts as a plain list of Int values chosen from them.
 */
data class DeviceRestoreModel(
    val availableContacts: AvailableContacts,
    val activeContacts: List<Int>,
    val availableMessages: AvailableMessages,
    val availablePhotos: AvailablePhotos,
    val availableVideos: AvailableVideos,
    val availableMusic: AvailableMusic,
    val availableDocuments: AvailableDocuments
)
