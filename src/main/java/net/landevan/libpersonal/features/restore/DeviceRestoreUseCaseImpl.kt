/*
 * Implements the restore use case on top of a shared SelectionDataSource. The option methods edit
 * the conversation selection, load reports what is available in each category for one device or
 * for all devices, and restoreContactsAndSms runs the restore steps in sequence. Conversation
 * state lives only in selections, so loadConversations or the option methods must fill it before
 * the SMS count or the SMS restore can see any conversations.
 */
package net.landevan.libpersonal.features.restore

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import net.landevan.libapi.api.ContactApi
import net.landevan.libapi.responses.model.ActiveContactsResponse
import net.landevan.libcommon.checks.failWithMessage
import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.data.domain.available.AvailableContacts
import net.landevan.libpersonal.data.domain.available.AvailableMessages
import net.landevan.libpersonal.data.model.DeviceRestoreModel
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libsms.helpers.SmsHelper

class DeviceRestoreUseCaseImpl
@Inject constructor(
        private val api: ContactApi,
        private val restoreInteractor: DataRestoreInteractor,
        private val featureSupport: FeatureSupport,
        private val selections: SelectionDataSource,
        private val helper: SmsHelper,
        private val smsRepository: SmsRepository,
        private val photoRepository: PhotoRepository,
        private val videoRepository: VideoRepository,
        private val musicRepository: MusicRepository,
        private val documentRepository: DocumentRepository) : DeviceRestoreUseCase {
    override fun clear() {
        selections.clear()
    }

    // Zips six Singles into one DeviceRestoreModel. The Observable emits Lce.loading() first, then
    // either Lce.ofData or Lce.ofError if any source except contacts fails, because contacts
    // errors are already replaced by an empty response.
    override fun load(all: Boolean, deviceId: String) = Single.zip(
            contacts(all, deviceId),
            getRemoteMessageCount(all, deviceId),
            photoRepository.getAvailablePhotos(all, deviceId),
            videoRepository.getAvailableVideos(all, deviceId),
            musicRepository.getAvailableMusic(all, deviceId),
            documentRepository.getAvailableDocuments(all, deviceId)) { activeContacts, messageCount, photos, videos, musics, documents ->
        val messages = AvailableMessages.create(messageCount.toLong()) {
            // The cached count for the selected conversations goes to AvailableMessages.create as
            // a block, alongside the remote total.
            smsRepository.countCachedByConversations(selections.conversations).toLong()
        }
        DeviceRestoreModel(
                AvailableContacts.create(activeContacts.totalContacts.toLong()),
                activeContacts.activeContacts,
                messages,
                photos,
                videos,
                musics,
                documents);
    }
            .map { Lce.ofData(it) }
            .toObservable()
            .startWith(Lce.loading())
            .onErrorReturn { Lce.ofError(it) }

    // Nothing runs until subscription, and with false the job completes without calling the
    // interactor.
    private fun addContactsJob(addContacts: Boolean) = Completable.fromAction {
        if (addContacts) restoreInteractor.restoreContacts()
    }

    private fun addSmsJob(addSms: Boolean) = Completable.fromAction {
        // SMS restore needs both the request and default-SMS-app status, or it completes silently.
        // The steps back up the selected conversations for restore, restore SMS, then clear the
        // selection.
        if (addSms && helper.isDefaultSmsApp()) {
            smsRepository.backupToRestore(selections.conversations)
            restoreInteractor.restoreSms()
            selections.clearConversations()
        }
    }

    // With all set, the account-wide query is used, otherwise the query for deviceId. A failure
    // becomes an empty response so load still completes.
    private fun contacts(all: Boolean, deviceId: String) = when {
        all -> api.getActiveContacts()
        else -> api.getActiveContacts(deviceId)
    }.onErrorReturn { ActiveContactsResponse() }

    // Without SMS support the count is 0 and the repository is never queried.
    private fun getRemoteMessageCount(all: Boolean, deviceId: String) = when {
        featureSupport.isSmsSupported() -> when {
            all -> smsRepository.getRemoteCount()
            else -> smsRepository.getCountForDevice(deviceId)
        }
        else -> Single.just(0)
    }

    override fun getConversationCount(): Int {
        val conversations = selections.conversations
        // -1 marks an empty selection, which keeps it distinct from selected conversations that
        // have 0 cached messages.
        return when (conversations.isEmpty()) {
            true -> -1;
            else -> smsRepository.countCachedByConversations(conversations)
        }
    }

    // Valid option codes are 1, 2, 3, 4 and 9.
    override fun applyOption(@Selection.Entry option: Int) {
        // These codes act on the whole selection, and 9 also empties the conversation list.
        when (option) {
            1 -> selections.commitSelection()
            2 -> selections.clearAllSelections()
            3 -> selections.selectAll()
            4 -> selections.startSelection()
            9 -> {
                selections.clear()
                selections.clearConversations()
            }
            else -> failWithMessage("this is not a valid option -> $option")
        }
    }

    override fun applyOptionToDevice(@Selection.Entry option: Int, deviceId: String) {
        // The same codes act on the conversation for deviceId: 1 toggles it, 2 and 4 remove it and
        // 3 adds it.
        when (option) {
            1 -> selections.toggleConversation(deviceId)
            2 -> selections.removeConversation(deviceId)
            3 -> selections.addConversation(deviceId)
            4 -> selections.removeSelectedConversation(deviceId)
            9 -> {
                // do nothing
            }
            else -> failWithMessage("this is not a valid option -> $option")
        }
    }

    override fun loadConversations(all: Boolean) {
        when {
            // With all set, the selection is replaced by every remote conversation, otherwise it
            // is emptied.
            all -> selections.conversations = smsRepository.getRemoteConversations()
            else -> selections.clearConversations()
        }
    }

    override fun hasConversations(): Boolean {
        return selections.conversations.isNotEmpty()
    }

    // Runs in order through andThen: contacts, then restoreAll, then SMS, and an error in one step
    // stops the later ones.
    override fun restoreContactsAndSms(contacts: Boolean, messages: Boolean) = addContactsJob(contacts)
            .andThen(restoreInteractor.restoreAll())
            .andThen(addSmsJob(messages))
}
