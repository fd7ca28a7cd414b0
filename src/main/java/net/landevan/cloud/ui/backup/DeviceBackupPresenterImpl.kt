/*
 * Presenter for the device backup screen. It loads counts of local photos, videos, music,
 * documents, contacts and messages into a DeviceBackupModel, records the user's ticks in the
 * shared SelectionModel, and runs a manual backup of that selection. Queries and the backup run on
 * the network scheduler, and results come back on the main scheduler, where the view is updated;
 * every subscription is added to the base presenter's disposables. load queries nothing until the
 * permission check passes, and it reuses the last model unless a reload is forced. attachView
 * listens for scan-complete events and detachView stops listening.
 */
package net.landevan.cloud.ui.backup

import net.landevan.appcommon.mvp.view
import android.content.Context
import android.provider.ContactsContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.cloud.ui.backup.sms.ConversationInteractor
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.cache.repository.availableLocalDocuments
import net.landevan.libpersonal.cache.repository.availableLocalMusic
import net.landevan.libpersonal.cache.repository.availableLocalPhotos
import net.landevan.libpersonal.cache.repository.availableLocalVideos
import net.landevan.libpersonal.data.domain.available.AvailableContacts
import net.landevan.libpersonal.data.domain.available.AvailableLocalDocuments
import net.landevan.libpersonal.data.domain.available.AvailableLocalMessages
import net.landevan.libpersonal.data.domain.available.AvailableLocalMusic
import net.landevan.libpersonal.data.domain.available.AvailableLocalPhotos
import net.landevan.libpersonal.data.domain.available.AvailableLocalVideos
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.content.count
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
import net.landevan.libpersonal.monitorservice.ScannerStatus

/**
 * Presenter bound to the device backup screen, built by injection; it keeps the last loaded model
 * and a one-time permission-warning flag between calls.
 */
@DeviceBackupActivity.Presenter
class DeviceBackupPresenterImpl @Inject constructor(
        private val messageNumber: ConversationInteractor,
        private val selectionModel: SelectionModel,
        private val manualBackupUseCase: ManualBackupUseCase,
        private val photoRepository: PhotoRepository,
        private val videoRepository: VideoRepository,
        private val musicRepository: MusicRepository,
        private val documentRepository: DocumentRepository,
        private val bus: RxBus,
        private val scannerStatus: ScannerStatus,
        private val featureSupport: FeatureSupport,
        private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<DeviceBackupView>(), DeviceBackupPresenter {
    private var contactCount: Long = 0
    /**
     * Set only when the zip in load succeeds, so code that reads it checks isInitialized first.
     */
    private lateinit var model: DeviceBackupModel
    /**
     * Makes the missing-permission prompt appear once; load sets it and deselectAll clears it.
     */
    private var permissionWarningShown: Boolean = false
    // The conversation query of the latest tick of the message category, while it runs.
    private var conversationsQuery: Disposable? = null

    /**
     * Clears both the item selections and the stored conversation addresses.
     */
    override fun clearSelection() {
        selectionModel.clearSelection()
        selectionModel.clearConversations()
    }

    override fun deselectAll() {
        // Only resets the warning flag, so the next load without permissions shows the prompt
        // again.
        permissionWarningShown = false
    }

    /**
     * Runs on each scan-complete event: the screen's ticks are cleared and the spinner hidden.
     */
    private fun resetView() {
        view.clearSelectionView()
        view.hideProgress()
    }

    override val selectedDocumentIds: List<Long> get() {
        return selectionModel.selectedDocuments
    }

    override val selectedMusicIds: List<Long> get() {
        return selectionModel.selectedMusicFiles
    }

    override val selectedPhotoIds: List<Long> get() {
        return selectionModel.selectedPhotos
    }

    override val selectedVideoIds: List<Long> get() {
        return selectionModel.selectedVideos
    }

    /**
     * Counts messages in the currently stored conversations. A failed count becomes 0, so the view
     * shows zero rather than an error, and nothing is drawn if the view detached while the query
     * ran.
     */
    override fun updateMessagesSelection() {
        val messages = selectionModel.getConversations()
        val subscribe = messageNumber.countMessages(messages)
                .onErrorReturn { _ -> 0L }
                // The count is a query of the phone's messages, run off the main thread.
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ selectedMessages ->
                    if (this.isAttached()) {
                        view.updateMessageCount(selectedMessages, contactCount)
                    }
                }, { throwable -> Timber.w(throwable, "Failed to update the messages") })
        disposables.add(subscribe)
    }

    override fun refresh() {
        updateMessagesSelection()
    }

    override fun backupSelected(backupContacts: Boolean, includeConversations: Boolean) {
        // All backups run one after another in a single action on the network scheduler, in the
        // order contacts, photos, videos, audio, documents, conversations. If any call throws, the
        // later ones are skipped and the error is only logged, so the dialog stays open and the
        // selection is kept.
        val disposable = Completable.fromAction {
            // Runs first on the worker thread, before any backup call.
            prepareLooper()
            if (backupContacts) {
                manualBackupUseCase.backupContacts()
            }
            manualBackupUseCase.backupPhotos(selectionModel.selectedPhotos)
            manualBackupUseCase.backupVideos(selectionModel.selectedVideos)
            manualBackupUseCase.backupAudio(selectionModel.selectedMusicFiles)
            manualBackupUseCase.backupDocuments(selectionModel.selectedDocuments)
            if (includeConversations) {
                manualBackupUseCase.backupConversations(selectionModel.getConversations())
            }
        }.subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .doOnComplete {
                    view.hideBackupDialog()
                    view.showBackupComplete()
                }
                .subscribe(
                        { selectionModel.clearSelection() },
                        { throwable -> Timber.w(throwable, "Failed") }
                )

        disposables.add(disposable)
    }

    override fun load(context: Context, forceReload: Boolean) {
        // The spinner mirrors the media scanner state each time the screen loads.
        if (scannerStatus.isRunning) {
            view.showProgress()
        } else {
            view.hideProgress()
        }

        val missingPermissions = PermissionCheck.getMissingPermissions(context, featureSupport)

        // A single missing runtime permission, or no all-files access, is enough to skip loading
        // entirely.
        if (missingPermissions.size > 0 || !PermissionCheck.isAllFilesAccessGranted) {

            if (!permissionWarningShown) {
                permissionWarningShown = true
                view.showMissingPermissions(missingPermissions)
                Timber.d("No permission available")
            }
        } else {
            // Captured before loading so the zip below knows whether a previous model existed
            val modelInitialized = ::model.isInitialized
            // Without forceReload a previous model is shown again and nothing is queried;
            // forceReload true always queries.
            if (modelInitialized && !forceReload) {
                view.showModel(model)
                view.setScanRunning(scannerStatus.isRunning)
            } else {
                val photosObservable = photoRepository.availableLocalPhotos
                val videos = videoRepository.availableLocalVideos
                val music = musicRepository.availableLocalMusic
                val documents = documentRepository.availableLocalDocuments

                // Deferred so the contacts query runs on subscription, on the network scheduler,
                // rather than on the calling thread.
                val contactTotalCount =
                        Single.defer { Single.just(loadContacts(context)) }

                // Waits for all six sources. If any one fails, the error is logged and the screen
                // keeps whatever it showed before.
                val modelDisposable = Single.zip(photosObservable, videos, music, documents,
                        contactTotalCount, messageNumber.getAvailableMessages()) {
                    photoData: AvailableLocalPhotos,
                    videoData: AvailableLocalVideos,
                    musicData: AvailableLocalMusic,
                    documentData: AvailableLocalDocuments,
                    contacts: Long,
                    messages: Long ->

                    val localMessages =
                            if (featureSupport.isMessageBackupSupported()) AvailableLocalMessages.fromCount(messages)
                            else AvailableLocalMessages.fromCount(0)

                    // On a reload, the new messages entry takes its selection from the previous
                    // model's message count.
                    if (modelInitialized) {
                        localMessages.setSelected(model.availableLocalMessages.count)
                    }

                    DeviceBackupModel(AvailableContacts.fromCount(contacts), photoData, videoData, musicData,
                            documentData, localMessages)
                }
                        .subscribeOn(appRxSchedulers.network)
                        .observeOn(appRxSchedulers.main)
                        .subscribe(
                                { model ->
                                    this.model = model
                                    view.showModel(model)
                                    view.setScanRunning(scannerStatus.isRunning)
                                },
                                { throwable ->
                                    Timber.e(
                                            throwable,
                                            "[DeviceDao Backup Presenter] failed loading data"
                                    )
                                }
                        )
                disposables.add(modelDisposable)
            }
        }
    }

    /**
     * Counts contacts in visible groups. A null cursor yields 0, and the cursor is closed after
     * its count is read.
     */
    private fun loadContacts(context: Context): Long {
        var contactCount: Long = 0

        val contacts = context.contentResolver
                .query(ContactsContract.Contacts.CONTENT_URI, null,
                        ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '1'", null, null)
        if (contacts != null) {
            contactCount = contacts.count.toLong()
            contacts.close()
        }

        return contactCount
    }

    /**
     * Positions 1 to 5 map to photos, videos, music, documents and conversations; any other value
     * does nothing. Each branch clears its category first, so selected false means deselect, e.g.
     * position 3 with false empties only the music selection.
     */
    override fun selectAll(@Position position: Int, selected: Boolean) {
        when (position) {
            1 -> {

                selectionModel.clearPhotoSelection()
                if (selected) {
                    selectionModel.selectAllPhotos()
                }
            }
            2 -> {
                selectionModel.clearVideoSelection()
                if (selected) {
                    selectionModel.selectAllVideos()
                }
            }
            3 -> {
                selectionModel.clearMusicSelection()
                if (selected) {
                    selectionModel.selectAllMusicFiles()
                }
            }
            4 -> {
                selectionModel.clearDocumentSelection()
                if (selected) {
                    selectionModel.selectAllDocuments()
                }
            }
            // The count is refreshed twice: right away with the conversations cleared, then again
            // once the query has stored the addresses.
            5 -> {
                // A query still running for an earlier tick is dropped, so an unticked row stays unticked.
                conversationsQuery?.dispose()
                selectionModel.clearConversations()
                if (selected) {
                    // The conversation query runs on the network scheduler and the addresses are
                    // stored once every one is collected.
                    val conversationsDisposable = messageNumber.getAvailableConversations()
                            .flatMap { Observable.fromIterable(it) }
                            .map { it.address }
                            .distinct()
                            .toList()
                            .subscribeOn(appRxSchedulers.network)
                            .observeOn(appRxSchedulers.main)
                            .subscribe({ smsConversations ->
                                selectionModel.setConversations(smsConversations)
                                updateMessagesSelection()
                            }, { throwable -> Timber.w(throwable, "Failed to select the conversations") })
                    conversationsQuery = conversationsDisposable
                    disposables.add(conversationsDisposable)
                }

                updateMessagesSelection()
            }
        }
    }

    override fun attachView(view: DeviceBackupView) {
        super.attachView(view)

        // Scan-complete events are delivered on the main thread and reset the view.
        bus.registerOnMain(this, ContentScanCompleteEvent::class.java) { resetView() }
    }

    override fun detachView() {
        super.detachView()
        // Unregistered after the base detach, so no scan event reaches the view once it is gone.
        bus.unregister(this)
    }

    // The screen's names for the members above.
    override fun startBackup() = updateMessagesSelection()

    override fun setCategorySelected(category: Int, selected: Boolean) = selectAll(category, selected)

    override fun selectAll() = clearSelection()

    override fun setScanEnabled(context: Context, enabled: Boolean) = load(context, enabled)

    override fun setBackupOptions(onCellular: Boolean, whenCharging: Boolean) = backupSelected(onCellular, whenCharging)
}
