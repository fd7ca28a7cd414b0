/*
 * Declares the manual backup actions a caller can trigger: contacts, conversations, and selected
 * documents, videos, audio and photos.
 */
package net.landevan.libpersonal.features.backup

interface ManualBackupUseCase {

    fun backupContacts()

    fun backupDocuments(selectedDocumentIds: List<Long>)

    fun backupVideos(selectedVideoIds: List<Long>)

    fun backupConversations(selectedConversations: List<String>)

    fun backupAudio(selectedAudioIds: List<Long>)

    fun backupPhotos(selectedPhotoIds: List<Long>)
}
