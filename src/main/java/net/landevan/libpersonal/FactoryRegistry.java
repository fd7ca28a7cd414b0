/*
 * Resolves toothpick factories by class for this package tree, and falls back to a set of child
 * registries when it has none of its own. The constructor adds four child registries and then
 * fills factoryIndexByName, a table from fully qualified class name to an integer index.
 * getFactory asks getFactoryByClass first. That method looks up the requested class's name,
 * rejects indices outside the first block of 200, and hands the index to getFromGroup0, whose
 * switch builds a new factory object for it. A null from any of these steps sends the request on
 * to the child registries.
 */
package net.landevan.libpersonal;

import app.jobqueue.firebase.c_2;

import java.util.HashMap;
import java.util.Map;

import toothpick.registries.factory.AbstractFactoryRegistry;

/**
 * The unchecked suppression covers the casts in getFromGroup0. Each generated factory is cast to
 * toothpick.Factory<T> with the T the caller asked for. This holds only while the name-to-index table and the
 * switch agree.
 */
@SuppressWarnings("unchecked")
public final class FactoryRegistry extends AbstractFactoryRegistry {

    /**
     * Builds the registry in two phases: child registries first, then this registry's own name
     * table. Until registerFactoryIndices has run, the table is empty, so getFactoryByClass
     * answers null for every class and every request falls through to the children.
     */
    public FactoryRegistry() {
        // Each child is a new registry instance created just for this registry. The children are
        // consulted only after this registry's own table fails to produce a factory.
        addChildRegistry(new net.landevan.libapi.FactoryRegistry());
        addChildRegistry(new net.landevan.libcontacts.FactoryRegistry());
        addChildRegistry(new net.landevan.libsms.FactoryRegistry());
        // c_2 is added as the fourth child exactly like the three registries above it. If more
        // than one child could answer for the same class, which answer wins depends on how the
        // base class walks its children, not on anything in this file.
        addChildRegistry(new c_2());

        // By the time this runs, factoryIndexByName already holds its HashMap. Java runs field
        // initializers after the superclass constructor and before the rest of this constructor
        // body, so the puts never see a null map.
        registerFactoryIndices();
    }

    /**
     * Looks in this registry first and delegates only when it has no factory of its own. A class
     * listed in factoryIndexByName is therefore always served from here, even if a child registry
     * could also build it.
     */
    @Override public <T> toothpick.Factory<T> getFactory(Class<T> clazz) {
        // A null here covers three cases: the class name is not in the table, its index lies
        // outside group 0, or the index has no case in the switch.
        toothpick.Factory<T> factory = getFactoryByClass(clazz);

        if (factory == null) {
            // The child search receives the same Class object, and its result, which may itself be
            // null, is returned unchanged.
            return getFactoryInChildrenRegistries(clazz);
        }

        // Reached only when this registry's own lookup produced a non-null factory.
        return factory;
    }

    /**
     * Maps an index from 0 to 172 to a new factory instance. Each call allocates a new object, so
     * two calls with the same index return two distinct factories. Any other index falls to the
     * default branch and yields null rather than throwing. T is not checked here: whatever T the
     * caller binds is what the cast claims.
     */
    private <T> toothpick.Factory<T> getFromGroup0(int index) {
        // The case labels are exactly the integers stored by registerFactoryIndices, in the same
        // order, so case k builds the factory for the class whose name maps to k. For example,
        // PeriodicCheckAnalyticsImpl is put with 4, and case 4 builds that class's factory.
        switch (index) {
            // Index 0 belongs to the first name registered. The analytics package fills indices 0
            // through 6.
            case 0: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.AutoBackupAnalyticsImpl$$Factory();
            case 1: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.CacheSyncAnalyticsImpl$$Factory();
            case 2: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.DownloadJobExecutionAnalyticsImpl$$Factory();
            case 3: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.MonitorWakeTrackerImpl$$Factory();
            // Trace for index 4: getFactory(PeriodicCheckAnalyticsImpl.class) looks up the name
            // and finds 4. It checks that 4 / 200 is 0 and lands here with a new factory, so the
            // child registries are never asked.
            case 4: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.PeriodicCheckAnalyticsImpl$$Factory();
            case 5: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.ScannerAnalyticsImpl$$Factory();
            case 6: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.UploadJobExecutionAnalyticsImpl$$Factory();
            // Indices 7 to 9 belong to the analytics.data subpackage.
            case 7: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.data.AutoBackupTimeStoreImpl$$Factory();
            case 8: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.data.MonitorWakeTimeStoreImpl$$Factory();
            case 9: return (toothpick.Factory<T>) new net.landevan.libpersonal.analytics.data.PeriodicCheckTimeStoreImpl$$Factory();
            // Cache entries run from 10 through 36, grouped by subpackage: the cache root at 10 to
            // 14, logreader at 15 and 16, model at 17, repository at 18 to 21, and the data
            // sources at 22 to 36.
            case 10: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.CacheManagerState$$Factory();
            case 11: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.CacheUpdateImpl$$Factory();
            case 12: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.LastContentMatchDateStoreImpl$$Factory();
            case 13: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.LastMatchDateStoreImpl$$Factory();
            case 14: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.LocalContentMatcherImpl$$Factory();
            case 15: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.logreader.LogRepositoryImpl$$Factory();
            case 16: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.logreader.MultiPathExtractorImpl$$Factory();
            case 17: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.model.SyncInfoRepositoryImpl$$Factory();
            // The four media repositories sit at 18 to 21 in the order document, music, photo,
            // video. The data-source blocks below use the same order.
            case 18: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.DocumentRepositoryImpl$$Factory();
            case 19: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.MusicRepositoryImpl$$Factory();
            case 20: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.PhotoRepositoryImpl$$Factory();
            case 21: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.VideoRepositoryImpl$$Factory();
            case 22: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.SelectionDataSourceImpl$$Factory();
            // Local, remote and stored data sources each take a block of four in that same media
            // order: local at 24 to 27, remote at 28 to 31, stored at 33 to 36. Provider entries
            // at 23 and 32 come just before the local and stored blocks.
            case 23: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProviderImpl$$Factory();
            case 24: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSourceImpl$$Factory();
            case 25: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSourceImpl$$Factory();
            case 26: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSourceImpl$$Factory();
            case 27: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSourceImpl$$Factory();
            case 28: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.remote.RemoteDocumentCacheDataSourceImpl$$Factory();
            case 29: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.remote.RemoteMusicCacheDataSourceImpl$$Factory();
            case 30: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.remote.RemotePhotoCacheDataSourceImpl$$Factory();
            case 31: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.remote.RemoteVideoCacheDataSourceImpl$$Factory();
            case 32: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProviderImpl$$Factory();
            case 33: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSourceImpl$$Factory();
            case 34: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSourceImpl$$Factory();
            case 35: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSourceImpl$$Factory();
            case 36: return (toothpick.Factory<T>) new net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSourceImpl$$Factory();
            // Index 37 is the single configuration entry; the data.model package follows at 38 to
            // 40.
            case 37: return (toothpick.Factory<T>) new net.landevan.libpersonal.configuration.DeviceInfoProviderImpl.Factory();
            case 38: return (toothpick.Factory<T>) new net.landevan.libpersonal.data.model.DBStorageUtilities$$Factory();
            case 39: return (toothpick.Factory<T>) new net.landevan.libpersonal.data.model.ScriptRepository$$Factory();
            case 40: return (toothpick.Factory<T>) new net.landevan.libpersonal.data.model.SelectionModel$$Factory();
            // The features package spans 41 through 97, the largest contiguous range in the
            // switch.
            case 41: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.DeviceFeatureSupportImpl$$Factory();
            case 42: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.account.PrefixUtilsImpl$$Factory();
            // Audio playback fills 43 to 50.
            case 43: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.audioplayback.AudioIntentReceiver$$Factory();
            case 44: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.audioplayback.AudioPlayer$$Factory();
            case 45: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.audioplayback.AudioService$$Factory();
            case 46: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.audioplayback.MediaControllerProvider$$Factory();
            case 47: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.audioplayback.MediaPlayerProviderImpl$$Factory();
            case 48: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.audioplayback.NotificationActionReceiver$$Factory();
            case 49: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.audioplayback.PlayAudioInteractorImpl$$Factory();
            case 50: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.audioplayback.PlaylistModel$$Factory();
            // The autobackup group takes 51 to 55, including its exclude and v21 subpackages.
            case 51: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.autobackup.AutoBackupManager$$Factory();
            case 52: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.autobackup.CheckOnStartJobService$$Factory();
            case 53: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.autobackup.LastBackupStoreImpl$$Factory();
            case 54: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStoreImpl$$Factory();
            // Case 55 and case 52 build factories for two classes that share the simple name
            // CheckOnStartJobService. Only the package tells them apart, which is also how the
            // table keys them.
            case 55: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.autobackup.v21.CheckOnStartJobService$$Factory();
            case 56: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.backup.ManualBackupUseCaseImpl$$Factory();
            // Contacts, with their contactlist, sync, data and interactors subpackages, take 57 to
            // 64.
            case 57: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.contacts.ContactBackupRestoreHelper$$Factory();
            case 58: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.contacts.contactlist.ContactInfoDataSourceImpl$$Factory();
            case 59: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.contacts.contactlist.LastContactInfoSyncStoreImpl$$Factory();
            case 60: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncCoreImpl$$Factory();
            case 61: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncService$$Factory();
            case 62: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncServiceStarterImpl$$Factory();
            case 63: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.contacts.data.ContactCacheRepositoryImpl$$Factory();
            case 64: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.contacts.interactors.SimImportInteractor$$Factory();
            // Content entries, including delete and rename, run from 65 to 71.
            case 65: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.content.CancelTransfersReceiver$$Factory();
            case 66: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.content.ThumbUrlProviderImpl$$Factory();
            case 67: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.content.delete.DeleteRepositoryImpl$$Factory();
            case 68: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.content.delete.FileDeleteInteractor$$Factory();
            case 69: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.content.delete.RemoveFilesRm$$Factory();
            case 70: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.content.delete.RemoveFilesTrash$$Factory();
            case 71: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.content.rename.RenameUseCaseImpl$$Factory();
            // Devices take 72 to 74, password change 75 and 76, and password reset 77 to 79.
            case 72: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.devices.DeviceDataSourceImpl$$Factory();
            case 73: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.devices.DeviceRepositoryImpl$$Factory();
            case 74: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.devices.RemoteDeviceDataSourceImpl$$Factory();
            case 75: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.passwordchange.PasswordChangeLoginManagerImpl$$Factory();
            case 76: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.passwordchange.PasswordValidatorImpl$$Factory();
            case 77: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.passwordreset.PasswordResetRepository$$Factory();
            case 78: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.passwordreset.ResetInfoValidatorImpl$$Factory();
            case 79: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.passwordreset.SmsReceiverImpl$$Factory();
            case 80: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.restore.DeviceRestoreUseCaseImpl$$Factory();
            case 81: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.share.ShareInteractorImpl$$Factory();
            case 82: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.sms.SmsRepository$$Factory();
            case 83: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.sms.datasources.CacheSmsSource$$Factory();
            case 84: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.sms.datasources.RestoreDataSource$$Factory();
            case 85: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.tags.interactors.TagsInteractorImpl$$Factory();
            case 86: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractorImpl$$Factory();
            // Transfers fill 87 to 97: the root at 87, downloads at 88 to 91, queue at 92 to 94
            // and uploads at 95 to 97.
            case 87: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.TransferProgressModel$$Factory();
            case 88: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor$$Factory();
            case 89: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSourceImpl$$Factory();
            case 90: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.downloads.DownloadQueueRepositoryImpl$$Factory();
            case 91: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.downloads.RestorePathProviderImpl$$Factory();
            case 92: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.queue.QueueRefreshUseCaseImpl$$Factory();
            case 93: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.queue.QueueStatusManager$$Factory();
            case 94: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.queue.QueueStatusModel$$Factory();
            case 95: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.uploads.PermaFailureCheckerImpl$$Factory();
            case 96: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSourceImpl$$Factory();
            case 97: return (toothpick.Factory<T>) new net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepositoryImpl$$Factory();
            // Interactors take 98 to 103.
            case 98: return (toothpick.Factory<T>) new net.landevan.libpersonal.interactors.CancelInteractorImpl$$Factory();
            case 99: return (toothpick.Factory<T>) new net.landevan.libpersonal.interactors.FileDownloadInteractor$$Factory();
            case 100: return (toothpick.Factory<T>) new net.landevan.libpersonal.interactors.RemoteStorageUseCase$$Factory();
            case 101: return (toothpick.Factory<T>) new net.landevan.libpersonal.interactors.SettingsSwitchInteractorImpl$$Factory();
            case 102: return (toothpick.Factory<T>) new net.landevan.libpersonal.interactors.StateInteractorImpl$$Factory();
            case 103: return (toothpick.Factory<T>) new net.landevan.libpersonal.interactors.StorageInteractor$$Factory();
            // The jobs root fills 104 to 112, and its configuration, interactors, model, network,
            // scheduler and state subpackages fill 113 to 123.
            case 104: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.ContactBackupTask$$Factory();
            case 105: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.ContactRestoreTask$$Factory();
            case 106: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.DownloadTask$$Factory();
            case 107: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.PendingQueueCheckingJobService$$Factory();
            case 108: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.SmsBackupJob$$Factory();
            case 109: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.SmsBackupTask$$Factory();
            case 110: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.SmsRestoreJob$$Factory();
            case 111: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.SmsRestoreTask$$Factory();
            case 112: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.UploadTask$$Factory();
            case 113: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.configuration.DownloadConfigurationImpl$$Factory();
            case 114: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.configuration.UploadConfigurationImpl$$Factory();
            case 115: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.interactors.JobInterruptorImpl$$Factory();
            case 116: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.model.ContactsModel$$Factory();
            case 117: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.model.TransferTaskStatusModel$$Factory();
            case 118: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.network.CloudNetworkUtilImpl$$Factory();
            case 119: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.scheduler.FrameworkTransferJobScheduler$$Factory();
            case 120: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.scheduler.SchedulerInstanceProvider$$Factory();
            case 121: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.state.FileStorage$$Factory();
            case 122: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.state.JobStateManager$$Factory();
            case 123: return (toothpick.Factory<T>) new net.landevan.libpersonal.jobs.state.RestoreMonitor$$Factory();
            // Messaging entries take 124 to 129.
            case 124: return (toothpick.Factory<T>) new net.landevan.libpersonal.messaging.ContactUploadNotifierImpl$$Factory();
            case 125: return (toothpick.Factory<T>) new net.landevan.libpersonal.messaging.ContactsDownloadNotifierImpl$$Factory();
            case 126: return (toothpick.Factory<T>) new net.landevan.libpersonal.messaging.DownloadNotifierImpl$$Factory();
            case 127: return (toothpick.Factory<T>) new net.landevan.libpersonal.messaging.SmsDownloadNotifierImpl$$Factory();
            case 128: return (toothpick.Factory<T>) new net.landevan.libpersonal.messaging.SmsUploadNotifierImpl$$Factory();
            case 129: return (toothpick.Factory<T>) new net.landevan.libpersonal.messaging.UploadNotifierImpl$$Factory();
            // The monitorservice tree is the second-largest range, from 130 to 156.
            case 130: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.CacheSyncCore$$Factory();
            case 131: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.CacheSyncJobService$$Factory();
            case 132: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.CacheSyncService$$Factory();
            case 133: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.ContactMonitorManagerImpl$$Factory();
            case 134: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.ContentMonitor$$Factory();
            case 135: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.ContentScanner$$Factory();
            case 136: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.ScannerStatus$$Factory();
            case 137: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.SyncServiceStarterImpl$$Factory();
            case 138: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStoreImpl$$Factory();
            case 139: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.model.SyncStateModel$$Factory();
            // Scanners sit at 140 to 144.
            case 140: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.scanners.AudioScannerImpl$$Factory();
            case 141: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.scanners.DocumentScannerImpl$$Factory();
            case 142: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.scanners.PhotoScannerImpl$$Factory();
            case 143: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.scanners.ScannerProgressLiveDataProviderImpl$$Factory();
            case 144: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.scanners.VideoScannerImpl$$Factory();
            // schedulerservices fills 145 to 150, with its v21 subpackage at 151 and v24 at 152 to
            // 156. The v24 block repeats five simple names from 145 to 150, so each of these has a
            // distinct full name and a distinct index.
            case 145: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.AudioMonitorJobService$$Factory();
            case 146: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.ContactMonitorJobService$$Factory();
            case 147: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.DocumentMonitorJobService$$Factory();
            case 148: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.PeriodicCheckJobService$$Factory();
            case 149: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.PhotoMonitorJobService$$Factory();
            case 150: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.VideoMonitorJobService$$Factory();
            case 151: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v21.PeriodicCheckJobService$$Factory();
            case 152: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.AudioMonitorJobService$$Factory();
            case 153: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.ContactMonitorJobService$$Factory();
            case 154: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.DocumentMonitorJobService$$Factory();
            case 155: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.PhotoMonitorJobService$$Factory();
            case 156: return (toothpick.Factory<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.VideoMonitorJobService$$Factory();
            // Network entries run from 157 to 164.
            case 157: return (toothpick.Factory<T>) new net.landevan.libpersonal.network.NetworkStateMonitor$$Factory();
            case 158: return (toothpick.Factory<T>) new net.landevan.libpersonal.network.session.ClearApplicationDataInteractorImpl$$Factory();
            case 159: return (toothpick.Factory<T>) new net.landevan.libpersonal.network.session.LogoutUseCase$$Factory();
            case 160: return (toothpick.Factory<T>) new net.landevan.libpersonal.network.session.PingScheduler$$Factory();
            case 161: return (toothpick.Factory<T>) new net.landevan.libpersonal.network.session.PingService$$Factory();
            case 162: return (toothpick.Factory<T>) new net.landevan.libpersonal.network.session.PingUseCaseImpl$$Factory();
            case 163: return (toothpick.Factory<T>) new net.landevan.libpersonal.network.session.SessionManagerImpl$$Factory();
            // Index 164 and index 161 both build a class named PingService, one in the v21
            // subpackage and one in session; the table keeps them apart by full name.
            case 164: return (toothpick.Factory<T>) new net.landevan.libpersonal.network.session.v21.PingService$$Factory();
            // Preferences take 165 to 169.
            case 165: return (toothpick.Factory<T>) new net.landevan.libpersonal.preferences.BackupPreferenceModel$$Factory();
            case 166: return (toothpick.Factory<T>) new net.landevan.libpersonal.preferences.ContactPreferenceManagerImpl$$Factory();
            case 167: return (toothpick.Factory<T>) new net.landevan.libpersonal.preferences.DeviceUuidDataStoreImpl$$Factory();
            case 168: return (toothpick.Factory<T>) new net.landevan.libpersonal.preferences.DialogDisplayHelperImpl$$Factory();
            case 169: return (toothpick.Factory<T>) new net.landevan.libpersonal.preferences.SortingPreferenceStoreImpl$$Factory();
            // Trash has index 170, and utils has 171 and 172.
            case 170: return (toothpick.Factory<T>) new net.landevan.libpersonal.trash.TrashRepositoryImpl$$Factory();
            case 171: return (toothpick.Factory<T>) new net.landevan.libpersonal.utils.FileSystemUtilities$$Factory();
            // 172 is the highest index. A new class would take 173 both here and in
            // registerFactoryIndices; if only the table got it, the lookup would reach the default
            // branch and return null.
            case 172: return (toothpick.Factory<T>) new net.landevan.libpersonal.utils.RefreshHelper$$Factory();
            // Reached for any index without a case, including negatives from -199 to -1, which
            // pass the group check in getFactoryByClass. The null then sends getFactory on to the
            // child registries.
            default:return null;
        }
    }

    /**
     * Maps a class name, as returned by Class.getName, to its index in the switch of
     * getFromGroup0. Here it is written only by registerFactoryIndices and read only by
     * getFactoryByClass. The final modifier fixes the map reference, not its contents.
     */
    public final Map<String, Integer> factoryIndexByName = new HashMap<>();

    /**
     * Answers null instead of throwing when this registry does not know the class, which is what
     * lets getFactory fall back. Only an exact name matches: asking with a superclass or an
     * interface of a listed class finds nothing here.
     */
    public final <T> toothpick.Factory<T> getFactoryByClass(Class<T> clazz) {
        // Class.getName gives the binary name, so a nested class appears as Outer$Inner, and a key
        // must be spelled that way to match; every key in the table is a top-level dotted name. A
        // null clazz throws NullPointerException here rather than returning null.
        Integer requestedIndex = factoryIndexByName.get(clazz.getName());

        // A missing name is the normal case for classes that only the child registries can build.
        if (requestedIndex == null) {
            return null;
        }

        // indices are grouped by 200; only group 0 exists here
        if (requestedIndex / 200 != 0) {
            // Integer division truncates toward zero. 172 / 200 is 0 and passes, and 250 / 200 is
            // 1 and returns null. -1 / 200 is also 0, so a negative index goes on to the switch,
            // whose default branch returns null.
            return null;
        }

        // The Integer is unboxed to the int the switch needs; it cannot be null here because of
        // the check above.
        return getFromGroup0(requestedIndex);
    }


    /**
     * Fills the name table with 173 entries, indices 0 to 172 without gaps, in the same order as
     * the switch cases. HashMap.put replaces any earlier value for the same key. Calling this
     * again on the same instance therefore leaves the table unchanged, and a duplicate key with
     * another index would keep only the last one.
     */
    public final void registerFactoryIndices() {
        // Each key must equal Class.getName of the requested class exactly, including package and
        // case. A misspelled key would make that class invisible here and send its lookups to the
        // children.
        factoryIndexByName.put("net.landevan.libpersonal.analytics.AutoBackupAnalyticsImpl",0);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.CacheSyncAnalyticsImpl",1);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.DownloadJobExecutionAnalyticsImpl",2);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.MonitorWakeTrackerImpl",3);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.PeriodicCheckAnalyticsImpl",4);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.ScannerAnalyticsImpl",5);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.UploadJobExecutionAnalyticsImpl",6);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.data.AutoBackupTimeStoreImpl",7);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.data.MonitorWakeTimeStoreImpl",8);
        factoryIndexByName.put("net.landevan.libpersonal.analytics.data.PeriodicCheckTimeStoreImpl",9);
        // The cache group begins at 10, matching case 10 in the switch.
        factoryIndexByName.put("net.landevan.libpersonal.cache.CacheManagerState",10);
        factoryIndexByName.put("net.landevan.libpersonal.cache.CacheUpdateImpl",11);
        factoryIndexByName.put("net.landevan.libpersonal.cache.LastContentMatchDateStoreImpl",12);
        factoryIndexByName.put("net.landevan.libpersonal.cache.LastMatchDateStoreImpl",13);
        factoryIndexByName.put("net.landevan.libpersonal.cache.LocalContentMatcherImpl",14);
        factoryIndexByName.put("net.landevan.libpersonal.cache.logreader.LogRepositoryImpl",15);
        factoryIndexByName.put("net.landevan.libpersonal.cache.logreader.MultiPathExtractorImpl",16);
        factoryIndexByName.put("net.landevan.libpersonal.cache.model.SyncInfoRepositoryImpl",17);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.DocumentRepositoryImpl",18);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.MusicRepositoryImpl",19);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.PhotoRepositoryImpl",20);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.VideoRepositoryImpl",21);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.SelectionDataSourceImpl",22);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProviderImpl",23);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSourceImpl",24);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSourceImpl",25);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSourceImpl",26);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSourceImpl",27);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.remote.RemoteDocumentCacheDataSourceImpl",28);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.remote.RemoteMusicCacheDataSourceImpl",29);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.remote.RemotePhotoCacheDataSourceImpl",30);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.remote.RemoteVideoCacheDataSourceImpl",31);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProviderImpl",32);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSourceImpl",33);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSourceImpl",34);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSourceImpl",35);
        factoryIndexByName.put("net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSourceImpl",36);
        // The configuration key maps to 37 like the others; the switch decides which factory
        // object that index builds.
        factoryIndexByName.put("net.landevan.libpersonal.configuration.DeviceInfoProviderImpl",37);
        factoryIndexByName.put("net.landevan.libpersonal.data.model.DBStorageUtilities",38);
        factoryIndexByName.put("net.landevan.libpersonal.data.model.ScriptRepository",39);
        factoryIndexByName.put("net.landevan.libpersonal.data.model.SelectionModel",40);
        factoryIndexByName.put("net.landevan.libpersonal.features.DeviceFeatureSupportImpl",41);
        factoryIndexByName.put("net.landevan.libpersonal.features.account.PrefixUtilsImpl",42);
        factoryIndexByName.put("net.landevan.libpersonal.features.audioplayback.AudioIntentReceiver",43);
        factoryIndexByName.put("net.landevan.libpersonal.features.audioplayback.AudioPlayer",44);
        factoryIndexByName.put("net.landevan.libpersonal.features.audioplayback.AudioService",45);
        factoryIndexByName.put("net.landevan.libpersonal.features.audioplayback.MediaControllerProvider",46);
        factoryIndexByName.put("net.landevan.libpersonal.features.audioplayback.MediaPlayerProviderImpl",47);
        factoryIndexByName.put("net.landevan.libpersonal.features.audioplayback.NotificationActionReceiver",48);
        factoryIndexByName.put("net.landevan.libpersonal.features.audioplayback.PlayAudioInteractorImpl",49);
        factoryIndexByName.put("net.landevan.libpersonal.features.audioplayback.PlaylistModel",50);
        factoryIndexByName.put("net.landevan.libpersonal.features.autobackup.AutoBackupManager",51);
        // The autobackup CheckOnStartJobService at 52 and its v21 namesake at 55 are distinct keys
        // because their full names differ, so the HashMap keeps both.
        factoryIndexByName.put("net.landevan.libpersonal.features.autobackup.CheckOnStartJobService",52);
        factoryIndexByName.put("net.landevan.libpersonal.features.autobackup.LastBackupStoreImpl",53);
        factoryIndexByName.put("net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStoreImpl",54);
        factoryIndexByName.put("net.landevan.libpersonal.features.autobackup.v21.CheckOnStartJobService",55);
        factoryIndexByName.put("net.landevan.libpersonal.features.backup.ManualBackupUseCaseImpl",56);
        factoryIndexByName.put("net.landevan.libpersonal.features.contacts.ContactBackupRestoreHelper",57);
        factoryIndexByName.put("net.landevan.libpersonal.features.contacts.contactlist.ContactInfoDataSourceImpl",58);
        factoryIndexByName.put("net.landevan.libpersonal.features.contacts.contactlist.LastContactInfoSyncStoreImpl",59);
        factoryIndexByName.put("net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncCoreImpl",60);
        factoryIndexByName.put("net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncService",61);
        factoryIndexByName.put("net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncServiceStarterImpl",62);
        factoryIndexByName.put("net.landevan.libpersonal.features.contacts.data.ContactCacheRepositoryImpl",63);
        factoryIndexByName.put("net.landevan.libpersonal.features.contacts.interactors.SimImportInteractor",64);
        factoryIndexByName.put("net.landevan.libpersonal.features.content.CancelTransfersReceiver",65);
        factoryIndexByName.put("net.landevan.libpersonal.features.content.ThumbUrlProviderImpl",66);
        factoryIndexByName.put("net.landevan.libpersonal.features.content.delete.DeleteRepositoryImpl",67);
        factoryIndexByName.put("net.landevan.libpersonal.features.content.delete.FileDeleteInteractor",68);
        factoryIndexByName.put("net.landevan.libpersonal.features.content.delete.RemoveFilesRm",69);
        factoryIndexByName.put("net.landevan.libpersonal.features.content.delete.RemoveFilesTrash",70);
        factoryIndexByName.put("net.landevan.libpersonal.features.content.rename.RenameUseCaseImpl",71);
        factoryIndexByName.put("net.landevan.libpersonal.features.devices.DeviceDataSourceImpl",72);
        factoryIndexByName.put("net.landevan.libpersonal.features.devices.DeviceRepositoryImpl",73);
        factoryIndexByName.put("net.landevan.libpersonal.features.devices.RemoteDeviceDataSourceImpl",74);
        factoryIndexByName.put("net.landevan.libpersonal.features.passwordchange.PasswordChangeLoginManagerImpl",75);
        factoryIndexByName.put("net.landevan.libpersonal.features.passwordchange.PasswordValidatorImpl",76);
        factoryIndexByName.put("net.landevan.libpersonal.features.passwordreset.PasswordResetRepository",77);
        factoryIndexByName.put("net.landevan.libpersonal.features.passwordreset.ResetInfoValidatorImpl",78);
        factoryIndexByName.put("net.landevan.libpersonal.features.passwordreset.SmsReceiverImpl",79);
        factoryIndexByName.put("net.landevan.libpersonal.features.restore.DeviceRestoreUseCaseImpl",80);
        factoryIndexByName.put("net.landevan.libpersonal.features.share.ShareInteractorImpl",81);
        factoryIndexByName.put("net.landevan.libpersonal.features.sms.SmsRepository",82);
        factoryIndexByName.put("net.landevan.libpersonal.features.sms.datasources.CacheSmsSource",83);
        factoryIndexByName.put("net.landevan.libpersonal.features.sms.datasources.RestoreDataSource",84);
        factoryIndexByName.put("net.landevan.libpersonal.features.tags.interactors.TagsInteractorImpl",85);
        factoryIndexByName.put("net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractorImpl",86);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.TransferProgressModel",87);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor",88);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSourceImpl",89);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.downloads.DownloadQueueRepositoryImpl",90);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.downloads.RestorePathProviderImpl",91);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.queue.QueueRefreshUseCaseImpl",92);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.queue.QueueStatusManager",93);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.queue.QueueStatusModel",94);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.uploads.PermaFailureCheckerImpl",95);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSourceImpl",96);
        factoryIndexByName.put("net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepositoryImpl",97);
        // Interactors start at 98, directly after the last transfers entry at 97, so the numbering
        // has no gap between packages.
        factoryIndexByName.put("net.landevan.libpersonal.interactors.CancelInteractorImpl",98);
        factoryIndexByName.put("net.landevan.libpersonal.interactors.FileDownloadInteractor",99);
        factoryIndexByName.put("net.landevan.libpersonal.interactors.RemoteStorageUseCase",100);
        factoryIndexByName.put("net.landevan.libpersonal.interactors.SettingsSwitchInteractorImpl",101);
        factoryIndexByName.put("net.landevan.libpersonal.interactors.StateInteractorImpl",102);
        factoryIndexByName.put("net.landevan.libpersonal.interactors.StorageInteractor",103);
        // Jobs start at 104; each put's number is the one its class's case uses in getFromGroup0.
        factoryIndexByName.put("net.landevan.libpersonal.jobs.ContactBackupTask",104);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.ContactRestoreTask",105);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.DownloadTask",106);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.PendingQueueCheckingJobService",107);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.SmsBackupJob",108);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.SmsBackupTask",109);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.SmsRestoreJob",110);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.SmsRestoreTask",111);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.UploadTask",112);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.configuration.DownloadConfigurationImpl",113);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.configuration.UploadConfigurationImpl",114);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.interactors.JobInterruptorImpl",115);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.model.ContactsModel",116);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.model.TransferTaskStatusModel",117);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.network.CloudNetworkUtilImpl",118);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.scheduler.FrameworkTransferJobScheduler",119);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.scheduler.SchedulerInstanceProvider",120);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.state.FileStorage",121);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.state.JobStateManager",122);
        factoryIndexByName.put("net.landevan.libpersonal.jobs.state.RestoreMonitor",123);
        factoryIndexByName.put("net.landevan.libpersonal.messaging.ContactUploadNotifierImpl",124);
        factoryIndexByName.put("net.landevan.libpersonal.messaging.ContactsDownloadNotifierImpl",125);
        factoryIndexByName.put("net.landevan.libpersonal.messaging.DownloadNotifierImpl",126);
        factoryIndexByName.put("net.landevan.libpersonal.messaging.SmsDownloadNotifierImpl",127);
        factoryIndexByName.put("net.landevan.libpersonal.messaging.SmsUploadNotifierImpl",128);
        factoryIndexByName.put("net.landevan.libpersonal.messaging.UploadNotifierImpl",129);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.CacheSyncCore",130);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.CacheSyncJobService",131);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.CacheSyncService",132);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.ContactMonitorManagerImpl",133);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.ContentMonitor",134);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.ContentScanner",135);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.ScannerStatus",136);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.SyncServiceStarterImpl",137);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStoreImpl",138);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.model.SyncStateModel",139);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.scanners.AudioScannerImpl",140);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.scanners.DocumentScannerImpl",141);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.scanners.PhotoScannerImpl",142);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.scanners.ScannerProgressLiveDataProviderImpl",143);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.scanners.VideoScannerImpl",144);
        // The schedulerservices names at 145 to 150 and their v24 counterparts at 152 to 156
        // differ only by package, so each pair gets two separate entries.
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.AudioMonitorJobService",145);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.ContactMonitorJobService",146);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.DocumentMonitorJobService",147);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.PeriodicCheckJobService",148);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.PhotoMonitorJobService",149);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.VideoMonitorJobService",150);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v21.PeriodicCheckJobService",151);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.AudioMonitorJobService",152);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.ContactMonitorJobService",153);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.DocumentMonitorJobService",154);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.PhotoMonitorJobService",155);
        factoryIndexByName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.VideoMonitorJobService",156);
        factoryIndexByName.put("net.landevan.libpersonal.network.NetworkStateMonitor",157);
        factoryIndexByName.put("net.landevan.libpersonal.network.session.ClearApplicationDataInteractorImpl",158);
        factoryIndexByName.put("net.landevan.libpersonal.network.session.LogoutUseCase",159);
        factoryIndexByName.put("net.landevan.libpersonal.network.session.PingScheduler",160);
        factoryIndexByName.put("net.landevan.libpersonal.network.session.PingService",161);
        factoryIndexByName.put("net.landevan.libpersonal.network.session.PingUseCaseImpl",162);
        factoryIndexByName.put("net.landevan.libpersonal.network.session.SessionManagerImpl",163);
        // This v21 PingService key maps to 164, while the session PingService maps to 161. Asking
        // for either class gets its own factory.
        factoryIndexByName.put("net.landevan.libpersonal.network.session.v21.PingService",164);
        // Preferences begin at 165, matching the switch.
        factoryIndexByName.put("net.landevan.libpersonal.preferences.BackupPreferenceModel",165);
        factoryIndexByName.put("net.landevan.libpersonal.preferences.ContactPreferenceManagerImpl",166);
        factoryIndexByName.put("net.landevan.libpersonal.preferences.DeviceUuidDataStoreImpl",167);
        factoryIndexByName.put("net.landevan.libpersonal.preferences.DialogDisplayHelperImpl",168);
        factoryIndexByName.put("net.landevan.libpersonal.preferences.SortingPreferenceStoreImpl",169);
        factoryIndexByName.put("net.landevan.libpersonal.trash.TrashRepositoryImpl",170);
        factoryIndexByName.put("net.landevan.libpersonal.utils.FileSystemUtilities",171);
        // The last and highest index, 172. After this put, the map holds every name that
        // getFromGroup0 can serve, so any name it lacks is left to the children.
        factoryIndexByName.put("net.landevan.libpersonal.utils.RefreshHelper",172);
    }

}
