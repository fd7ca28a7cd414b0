/*
 * Maps the library's interfaces to concrete classes for the Toothpick dependency injector, so that
 * code asking for an interface gets the implementation chosen here. All the work happens in the
 * init block, which registers one binding per injectable type; the module keeps no state of its
 * own. The bindings come in several kinds. Plain interface-to-class mappings build a new object
 * for each injection, while mappings marked singleton share one object among all consumers.
 * Provider bindings let a provider class build the object, and instance bindings hand out one
 * object created while the module itself is built. Consumers only see these bindings once the
 * module is installed into a Toothpick scope.
 */
package net.landevan.libpersonal.configuration.di.modules

import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.network.NetworkUtil
import com.birbit.android.jobqueue.scheduling.JobManagerProvider
import com.birbit.android.jobqueue.scheduling.Scheduler
import com.fasterxml.jackson.core.JsonFactory
import com.raizlabs.android.dbflow.structure.database.transaction.DefaultTransactionQueue
import toothpick.config.Module
import net.landevan.libapi.interceptors.SessionAddingInterceptor
import net.landevan.libapi.json.JsonFactoryProvider
import net.landevan.libapi.sources.RemoteDocumentCacheDataSource
import net.landevan.libapi.sources.RemoteMusicCacheDataSource
import net.landevan.libapi.sources.RemotePhotoCacheDataSource
import net.landevan.libapi.sources.RemoteVideoCacheDataSource
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libcommon.session.DeviceInfoProvider
import net.landevan.libcommon.session.SessionManager
import net.landevan.libpersonal.analytics.AutoBackupAnalytics
import net.landevan.libpersonal.analytics.AutoBackupAnalyticsImpl
import net.landevan.libpersonal.analytics.CacheSyncAnalytics
import net.landevan.libpersonal.analytics.CacheSyncAnalyticsImpl
import net.landevan.libpersonal.analytics.DownloadJobExecutionAnalytics
import net.landevan.libpersonal.analytics.DownloadJobExecutionAnalyticsImpl
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.analytics.MonitorWakeTrackerImpl
import net.landevan.libpersonal.analytics.PeriodicCheckAnalytics
import net.landevan.libpersonal.analytics.PeriodicCheckAnalyticsImpl
import net.landevan.libpersonal.analytics.ScannerAnalytics
import net.landevan.libpersonal.analytics.ScannerAnalyticsImpl
import net.landevan.libpersonal.analytics.UploadJobExecutionAnalytics
import net.landevan.libpersonal.analytics.UploadJobExecutionAnalyticsImpl
import net.landevan.libpersonal.analytics.data.AutoBackupTimeStore
import net.landevan.libpersonal.analytics.data.AutoBackupTimeStoreImpl
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStoreImpl
import net.landevan.libpersonal.analytics.data.PeriodicCheckTimeStore
import net.landevan.libpersonal.analytics.data.PeriodicCheckTimeStoreImpl
import net.landevan.libpersonal.cache.CacheUpdate
import net.landevan.libpersonal.cache.CacheUpdateImpl
import net.landevan.libpersonal.cache.LastContentMatchDateStore
import net.landevan.libpersonal.cache.LastContentMatchDateStoreImpl
import net.landevan.libpersonal.cache.LastMatchDateStore
import net.landevan.libpersonal.cache.LastMatchDateStoreImpl
import net.landevan.libpersonal.cache.LocalContentMatcher
import net.landevan.libpersonal.cache.LocalContentMatcherImpl
import net.landevan.libpersonal.cache.logreader.LogRepository
import net.landevan.libpersonal.cache.logreader.LogRepositoryImpl
import net.landevan.libpersonal.cache.logreader.MultiPathExtractor
import net.landevan.libpersonal.cache.logreader.MultiPathExtractorImpl
import net.landevan.libpersonal.cache.model.SyncInfoRepositoryImpl
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.DocumentRepositoryImpl
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.MusicRepositoryImpl
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.PhotoRepositoryImpl
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.cache.repository.VideoRepositoryImpl
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.cache.repository.data.SelectionDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProviderImpl
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.remote.RemoteDocumentCacheDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.remote.RemoteMusicCacheDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.remote.RemotePhotoCacheDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.remote.RemoteVideoCacheDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProviderImpl
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSourceImpl
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSourceImpl
import net.landevan.libpersonal.configuration.DeviceInfoProviderImpl
import net.landevan.libpersonal.data.model.IScriptRepository
import net.landevan.libpersonal.data.model.ScriptRepository
import net.landevan.libpersonal.features.DeviceFeatureSupport
import net.landevan.libpersonal.features.DeviceFeatureSupportImpl
import net.landevan.libpersonal.features.account.PrefixUtils
import net.landevan.libpersonal.features.account.PrefixUtilsImpl
import net.landevan.libpersonal.features.audioplayback.MediaPlayerProvider
import net.landevan.libpersonal.features.audioplayback.MediaPlayerProviderImpl
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.features.autobackup.LastBackupStoreImpl
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStoreImpl
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.backup.ManualBackupUseCaseImpl
import net.landevan.libpersonal.features.contacts.contactlist.ContactInfoDataSource
import net.landevan.libpersonal.features.contacts.contactlist.ContactInfoDataSourceImpl
import net.landevan.libpersonal.features.contacts.contactlist.ContactSyncStatusProvider
import net.landevan.libpersonal.features.contacts.contactlist.LastContactInfoSyncStore
import net.landevan.libpersonal.features.contacts.contactlist.LastContactInfoSyncStoreImpl
import net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncCore
import net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncCoreImpl
import net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncServiceStarter
import net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncServiceStarterImpl
import net.landevan.libpersonal.features.contacts.data.ContactCacheRepository
import net.landevan.libpersonal.features.contacts.data.ContactCacheRepositoryImpl
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.features.content.ThumbUrlProviderImpl
import net.landevan.libpersonal.features.content.delete.DeleteRepository
import net.landevan.libpersonal.features.content.delete.DeleteRepositoryImpl
import net.landevan.libpersonal.features.content.rename.RenameUseCase
import net.landevan.libpersonal.features.content.rename.RenameUseCaseImpl
import net.landevan.libpersonal.features.devices.DeviceDataSource
import net.landevan.libpersonal.features.devices.DeviceDataSourceImpl
import net.landevan.libpersonal.features.devices.DeviceRepository
import net.landevan.libpersonal.features.devices.DeviceRepositoryImpl
import net.landevan.libpersonal.features.devices.RemoteDeviceDataSource
import net.landevan.libpersonal.features.devices.RemoteDeviceDataSourceImpl
import net.landevan.libpersonal.features.passwordchange.PasswordChangeLoginManager
import net.landevan.libpersonal.features.passwordchange.PasswordChangeLoginManagerImpl
import net.landevan.libpersonal.features.passwordchange.PasswordValidator
import net.landevan.libpersonal.features.passwordchange.PasswordValidatorImpl
import net.landevan.libpersonal.features.passwordreset.ResetInfoValidator
import net.landevan.libpersonal.features.passwordreset.ResetInfoValidatorImpl
import net.landevan.libpersonal.features.passwordreset.SmsReceiver
import net.landevan.libpersonal.features.passwordreset.SmsReceiverImpl
import net.landevan.libpersonal.features.restore.DeviceRestoreUseCase
import net.landevan.libpersonal.features.restore.DeviceRestoreUseCaseImpl
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsInteractorImpl
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractorImpl
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSourceImpl
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueRepository
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueRepositoryImpl
import net.landevan.libpersonal.features.transfers.downloads.RestorePathProvider
import net.landevan.libpersonal.features.transfers.downloads.RestorePathProviderImpl
import net.landevan.libpersonal.features.transfers.queue.QueueRefreshUseCase
import net.landevan.libpersonal.features.transfers.queue.QueueRefreshUseCaseImpl
import net.landevan.libpersonal.features.transfers.queue.QueueStatusManager
import net.landevan.libpersonal.features.transfers.uploads.PermaFailureChecker
import net.landevan.libpersonal.features.transfers.uploads.PermaFailureCheckerImpl
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSourceImpl
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepository
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepositoryImpl
import net.landevan.libpersonal.interactors.CancelInteractor
import net.landevan.libpersonal.interactors.CancelInteractorImpl
import net.landevan.libpersonal.interactors.ClearApplicationDataInteractor
import net.landevan.libpersonal.interactors.IStorageInteractor
import net.landevan.libpersonal.interactors.SettingsSwitchInteractor
import net.landevan.libpersonal.interactors.SettingsSwitchInteractorImpl
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.interactors.StateInteractorImpl
import net.landevan.libpersonal.interactors.StorageInteractor
import net.landevan.libpersonal.jobs.configuration.DownloadConfiguration
import net.landevan.libpersonal.jobs.configuration.DownloadConfigurationImpl
import net.landevan.libpersonal.jobs.interactors.JobInterruptor
import net.landevan.libpersonal.jobs.interactors.JobInterruptorImpl
import net.landevan.libpersonal.jobs.network.CloudNetworkUtilImpl
import net.landevan.libpersonal.jobs.scheduler.SchedulerInstanceProvider
import net.landevan.libpersonal.jobs.state.IRestoreMonitor
import net.landevan.libpersonal.jobs.state.JavaSerializer
import net.landevan.libpersonal.jobs.state.RestoreMonitor
import net.landevan.libpersonal.jobs.state.StateSerializer
import net.landevan.libpersonal.messaging.ContactUploadNotifier
import net.landevan.libpersonal.messaging.ContactUploadNotifierImpl
import net.landevan.libpersonal.messaging.ContactsDownloadNotifier
import net.landevan.libpersonal.messaging.ContactsDownloadNotifierImpl
import net.landevan.libpersonal.messaging.DownloadNotifier
import net.landevan.libpersonal.messaging.DownloadNotifierImpl
import net.landevan.libpersonal.messaging.SmsDownloadNotifier
import net.landevan.libpersonal.messaging.SmsDownloadNotifierImpl
import net.landevan.libpersonal.messaging.SmsUploadNotifier
import net.landevan.libpersonal.messaging.SmsUploadNotifierImpl
import net.landevan.libpersonal.messaging.UploadNotifier
import net.landevan.libpersonal.messaging.UploadNotifierImpl
import net.landevan.libpersonal.monitorservice.ContactMonitorManager
import net.landevan.libpersonal.monitorservice.ContactMonitorManagerImpl
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.monitorservice.SyncServiceStarterImpl
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStore
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStoreImpl
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner
import net.landevan.libpersonal.monitorservice.scanners.AudioScannerImpl
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner
import net.landevan.libpersonal.monitorservice.scanners.DocumentScannerImpl
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.monitorservice.scanners.PhotoScannerImpl
import net.landevan.libpersonal.monitorservice.scanners.ScannerProgressLiveDataProvider
import net.landevan.libpersonal.monitorservice.scanners.ScannerProgressLiveDataProviderImpl
import net.landevan.libpersonal.monitorservice.scanners.VideoScanner
import net.landevan.libpersonal.monitorservice.scanners.VideoScannerImpl
import net.landevan.libpersonal.network.session.ClearApplicationDataInteractorImpl
import net.landevan.libpersonal.network.session.PingUseCase
import net.landevan.libpersonal.network.session.PingUseCaseImpl
import net.landevan.libpersonal.network.session.SessionManagerImpl
import net.landevan.libpersonal.preferences.ContactPreferenceManager
import net.landevan.libpersonal.preferences.ContactPreferenceManagerImpl
import net.landevan.libpersonal.preferences.DeviceUuidDataStore
import net.landevan.libpersonal.preferences.DeviceUuidDataStoreImpl
import net.landevan.libpersonal.preferences.DialogDisplayHelper
import net.landevan.libpersonal.preferences.DialogDisplayHelperImpl
import net.landevan.libpersonal.preferences.SortingPreferenceStore
import net.landevan.libpersonal.preferences.SortingPreferenceStoreImpl
import net.landevan.libpersonal.trash.TrashRepository
import net.landevan.libpersonal.trash.TrashRepositoryImpl

/**
 * Has no fields or methods apart from its init block, so building an instance is what registers
 * the bindings. Each new instance registers the same set again, and gets its own copies of the
 * objects created with toInstance further down.
 */
class PersonalLibraryModule : Module() {

    /**
     * Each bind call adds one entry keyed by the bound class. The implementation classes named
     * here get their own constructor dependencies from the same scope. So if one of them asks for
     * an interface that no installed module binds, that dependency cannot be resolved when the
     * class is first injected.
     */
    init {
        // Jackson's JsonFactory is built by JsonFactoryProvider rather than by constructor
        // injection, so any factory settings live in that provider. It is marked singletonInScope,
        // like the Scheduler binding below. The JobManager provider binding uses singleton()
        // instead, so the provider bindings in this module are not all scoped the same way.
        bind(JsonFactory::class.java).toProvider(JsonFactoryProvider::class.java).singletonInScope()
        // Neither queue data source is scoped, so every injection builds a fresh object and no
        // field state is shared between consumers. The queue repositories that sit above them
        // (UploadQueueRepository and DownloadQueueRepository) are singletons.
        bind(UploadQueueDataSource::class.java).to(UploadQueueDataSourceImpl::class.java)
        bind(DownloadQueueDataSource::class.java).to(DownloadQueueDataSourceImpl::class.java)
        // Marked singleton, so every class that injects SelectionDataSource gets the same object,
        // and whatever it holds is visible to all of them. Dropping the singleton() call would
        // give each consumer a separate, independent object.
        bind(SelectionDataSource::class.java).to(SelectionDataSourceImpl::class.java).singleton()
        // The media types come in four parallel groups: local cache data sources here, local data
        // sources below, remote cache data sources, and repositories. Adding a media type means
        // adding a binding to each group. Only the repository group is scoped as singletons.
        bind(LocalPhotoCacheDataSource::class.java).to(LocalPhotoCacheDataSourceImpl::class.java)
        bind(LocalVideoCacheDataSource::class.java).to(LocalVideoCacheDataSourceImpl::class.java)
        bind(LocalMusicCacheDataSource::class.java).to(LocalMusicCacheDataSourceImpl::class.java)
        bind(LocalDocumentCacheDataSource::class.java).to(LocalDocumentCacheDataSourceImpl::class.java)
        bind(LocalMusicDataSource::class.java).to(LocalMusicDataSourceImpl::class.java)
        bind(LocalVideoDataSource::class.java).to(LocalVideoDataSourceImpl::class.java)
        bind(LocalPhotoDataSource::class.java).to(LocalPhotoDataSourceImpl::class.java)
        bind(LocalDocumentDataSource::class.java).to(LocalDocumentDataSourceImpl::class.java)
        // Unscoped, so each consumer receives its own DeleteRepositoryImpl.
        bind(DeleteRepository::class.java).to(DeleteRepositoryImpl::class.java)
        // The four scanners are unscoped and built fresh for each injection.
        // ScannerProgressLiveDataProvider, bound just after them, is the one shared object in this
        // group.
        bind(AudioScanner::class.java).to(AudioScannerImpl::class.java)
        bind(VideoScanner::class.java).to(VideoScannerImpl::class.java)
        bind(PhotoScanner::class.java).to(PhotoScannerImpl::class.java)
        bind(DocumentScanner::class.java).to(DocumentScannerImpl::class.java)
        // Singleton, so any scanner or observer that injects ScannerProgressLiveDataProvider
        // receives the same object. An unscoped binding would split progress across separate
        // instances.
        bind(ScannerProgressLiveDataProvider::class.java).to(ScannerProgressLiveDataProviderImpl::class.java).singleton()
        // Both provider-style interfaces are bound without a scope, so each injection creates a
        // new provider object.
        bind(LocalDataSourceProvider::class.java).to(LocalDataSourceProviderImpl::class.java)
        bind(CacheDataSourceProvider::class.java).to(CacheDataSourceProviderImpl::class.java)
        bind(ThumbUrlProvider::class.java).to(ThumbUrlProviderImpl::class.java)
        // NetworkUtil is the job-queue library's own interface. Binding it here makes anything in
        // this scope that asks for it receive the one shared CloudNetworkUtilImpl.
        bind(NetworkUtil::class.java).to(CloudNetworkUtilImpl::class.java).singleton()
        bind(DownloadConfiguration::class.java).to(DownloadConfigurationImpl::class.java)
        bind(QueueRefreshUseCase::class.java).to(QueueRefreshUseCaseImpl::class.java)
        bind(StateInteractor::class.java).to(StateInteractorImpl::class.java)
        bind(SettingsSwitchInteractor::class.java).to(SettingsSwitchInteractorImpl::class.java)
        bind(ManualBackupUseCase::class.java).to(ManualBackupUseCaseImpl::class.java)
        // ContactUploadNotifier is the only notifier in this run marked singleton. The upload, SMS
        // upload and all three download notifiers give a new object per injection, so field state
        // in them is per consumer.
        bind(UploadNotifier::class.java).to(UploadNotifierImpl::class.java)
        bind(ContactUploadNotifier::class.java).to(ContactUploadNotifierImpl::class.java).singleton()
        bind(SmsUploadNotifier::class.java).to(SmsUploadNotifierImpl::class.java)
        bind(DownloadNotifier::class.java).to(DownloadNotifierImpl::class.java)
        bind(ContactsDownloadNotifier::class.java).to(ContactsDownloadNotifierImpl::class.java)
        bind(SmsDownloadNotifier::class.java).to(SmsDownloadNotifierImpl::class.java)
        // Singleton, so a cancel request goes through the same CancelInteractorImpl object no
        // matter which class injected it.
        bind(CancelInteractor::class.java).to(CancelInteractorImpl::class.java).singleton()
        bind(DialogDisplayHelper::class.java).to(DialogDisplayHelperImpl::class.java)
        // SyncInfoRepository is declared in the common library but its implementation comes from
        // this one. Code in the shared module that injects the interface gets this library's class
        // through this binding. SessionManager and DeviceInfoProvider further down follow the same
        // pattern.
        bind(SyncInfoRepository::class.java).to(SyncInfoRepositoryImpl::class.java)
        // Both tag interactors are singletons, so reading and manipulating tags each go through a
        // single shared object per interface.
        bind(TagsInteractor::class.java).to(TagsInteractorImpl::class.java).singleton()
        bind(TagsManipulationInteractor::class.java).to(TagsManipulationInteractorImpl::class.java).singleton()
        bind(SortingPreferenceStore::class.java).to(SortingPreferenceStoreImpl::class.java)
        // One MediaPlayerProviderImpl is shared by every consumer. An unscoped binding would hand
        // each consumer a separate provider.
        bind(MediaPlayerProvider::class.java).to(MediaPlayerProviderImpl::class.java).singleton()
        // The password and restore-path helpers are unscoped, so each injection builds a new one.
        bind(PasswordValidator::class.java).to(PasswordValidatorImpl::class.java)
        bind(PasswordChangeLoginManager::class.java).to(PasswordChangeLoginManagerImpl::class.java)
        bind(RestorePathProvider::class.java).to(RestorePathProviderImpl::class.java)
        bind(JobInterruptor::class.java).to(JobInterruptorImpl::class.java)
        // Names no implementation, so the injector builds SessionAddingInterceptor itself, a class
        // from the API library. It carries the eagerSingleton marker, which it shares with
        // AutoBackupManager, ContentMonitor and QueueStatusManager.
        bind(SessionAddingInterceptor::class.java).eagerSingleton()
        // Remote cache data source interfaces come from the API library, but their implementations
        // live in this library. These bindings are unscoped, unlike the repositories right after
        // them.
        bind(RemotePhotoCacheDataSource::class.java).to(RemotePhotoCacheDataSourceImpl::class.java)
        bind(RemoteVideoCacheDataSource::class.java).to(RemoteVideoCacheDataSourceImpl::class.java)
        bind(RemoteMusicCacheDataSource::class.java).to(RemoteMusicCacheDataSourceImpl::class.java)
        bind(RemoteDocumentCacheDataSource::class.java).to(RemoteDocumentCacheDataSourceImpl::class.java)
        // The four media repositories are singletons, so all screens and jobs that inject, for
        // example, PhotoRepository share one PhotoRepositoryImpl.
        bind(PhotoRepository::class.java).to(PhotoRepositoryImpl::class.java).singleton()
        bind(VideoRepository::class.java).to(VideoRepositoryImpl::class.java).singleton()
        bind(MusicRepository::class.java).to(MusicRepositoryImpl::class.java).singleton()
        bind(DocumentRepository::class.java).to(DocumentRepositoryImpl::class.java).singleton()
        // The queue repositories are singletons even though the queue data sources bound near the
        // top are not.
        bind(UploadQueueRepository::class.java).to(UploadQueueRepositoryImpl::class.java).singleton()
        bind(DownloadQueueRepository::class.java).to(DownloadQueueRepositoryImpl::class.java).singleton()
        // All three device bindings are singletons, so the local data source, the remote data
        // source and the repository each exist once in the scope.
        bind(DeviceDataSource::class.java).to(DeviceDataSourceImpl::class.java).singleton()
        bind(RemoteDeviceDataSource::class.java).to(RemoteDeviceDataSourceImpl::class.java).singleton()
        bind(DeviceRepository::class.java).to(DeviceRepositoryImpl::class.java).singleton()
        // LogRepository, CacheUpdate and PermaFailureChecker are each shared as a single object.
        // MultiPathExtractor and SyncServiceStarter, just below, are built per injection.
        bind(LogRepository::class.java).to(LogRepositoryImpl::class.java).singleton()
        bind(CacheUpdate::class.java).to(CacheUpdateImpl::class.java).singleton()
        bind(PermaFailureChecker::class.java).to(PermaFailureCheckerImpl::class.java).singleton()
        bind(MultiPathExtractor::class.java).to(MultiPathExtractorImpl::class.java)
        bind(SyncServiceStarter::class.java).to(SyncServiceStarterImpl::class.java)
        // LastBackupStore is a singleton, while the two match-date stores bound after
        // LocalContentMatcher are unscoped and built fresh for each consumer.
        bind(LastBackupStore::class.java).to(LastBackupStoreImpl::class.java).singleton()
        bind(LocalContentMatcher::class.java).to(LocalContentMatcherImpl::class.java)
        bind(LastContentMatchDateStore::class.java).to(LastContentMatchDateStoreImpl::class.java)
        bind(LastMatchDateStore::class.java).to(LastMatchDateStoreImpl::class.java)
        // Like the interceptor above, these two bindings name the concrete class directly, so that
        // class is what the injector builds and hands out.
        bind(AutoBackupManager::class.java).eagerSingleton()
        bind(ContentMonitor::class.java).eagerSingleton()
        // Shared as one object; its implementation class sits in the network session package.
        bind(ClearApplicationDataInteractor::class.java).to(ClearApplicationDataInteractorImpl::class.java).singleton()
        // The SMS receiver, the reset-info validator and the prefix helper are all singletons.
        bind(SmsReceiver::class.java).to(SmsReceiverImpl::class.java).singleton()
        bind(ResetInfoValidator::class.java).to(ResetInfoValidatorImpl::class.java).singleton()
        bind(PrefixUtils::class.java).to(PrefixUtilsImpl::class.java).singleton()
        bind(DeviceFeatureSupport::class.java).to(DeviceFeatureSupportImpl::class.java)
        // JobManager comes from the job-queue library and is built by that library's
        // JobManagerProvider rather than by constructor injection. It is marked singleton.
        bind(JobManager::class.java).toProvider(JobManagerProvider::class.java).singleton()
        // Scheduler is built by SchedulerInstanceProvider and marked singletonInScope.
        bind(Scheduler::class.java).toProvider(SchedulerInstanceProvider::class.java).singletonInScope()
        // A single JavaSerializer is created while this module is constructed, and every request
        // for StateSerializer returns that same object. The injector never builds or injects it.
        bind(StateSerializer::class.java).toInstance(JavaSerializer())
        bind(IRestoreMonitor::class.java).to(RestoreMonitor::class.java).singleton()
        bind(RenameUseCase::class.java).to(RenameUseCaseImpl::class.java)
        bind(ExcludedFolderStore::class.java).to(ExcludedFolderStoreImpl::class.java)
        bind(IScriptRepository::class.java).to(ScriptRepository::class.java)
        bind(IStorageInteractor::class.java).to(StorageInteractor::class.java).singleton()
        // Unscoped, so each consumer gets its own ContactMonitorManagerImpl.
        bind(ContactMonitorManager::class.java).to(ContactMonitorManagerImpl::class.java)
        // QueueStatusManager is bound to itself, with the same eagerSingleton marker as the other
        // self-bound classes.
        bind(QueueStatusManager::class.java).eagerSingleton()
        // A single DBFlow DefaultTransactionQueue is created here with the name "database-queue"
        // and handed to every consumer. This module only constructs the object; running it is left
        // to whatever injects it.
        bind(DefaultTransactionQueue::class.java).toInstance(DefaultTransactionQueue("database-queue"))
        bind(DeviceRestoreUseCase::class.java).to(DeviceRestoreUseCaseImpl::class.java)
        // The contact-info sync group is bound without scopes, except for
        // ContactSyncStatusProvider just below.
        bind(ContactInfoDataSource::class.java).to(ContactInfoDataSourceImpl::class.java)
        bind(LastContactInfoSyncStore::class.java).to(LastContactInfoSyncStoreImpl::class.java)
        bind(ContactInfoSyncCore::class.java).to(ContactInfoSyncCoreImpl::class.java)
        // Built by a direct constructor call rather than by the injector, so
        // ContactSyncStatusProvider exists as one object per module instance. Every class that
        // injects it shares that object.
        bind(ContactSyncStatusProvider::class.java).toInstance(ContactSyncStatusProvider())
        bind(ContactInfoSyncServiceStarter::class.java).to(ContactInfoSyncServiceStarterImpl::class.java)
        // SessionManager is a common-library interface; this binding routes it to
        // SessionManagerImpl from this library's network session package.
        bind(SessionManager::class.java).to(SessionManagerImpl::class.java)
        bind(ContactCacheRepository::class.java).to(ContactCacheRepositoryImpl::class.java)
        bind(DeviceInfoProvider::class.java).to(DeviceInfoProviderImpl::class.java)
        // Trash, device UUID and scan-complete stores are unscoped, so each injection creates a
        // new object.
        bind(TrashRepository::class.java).to(TrashRepositoryImpl::class.java)
        bind(DeviceUuidDataStore::class.java).to(DeviceUuidDataStoreImpl::class.java)
        // PingUseCase is a singleton, so all callers share one PingUseCaseImpl.
        bind(PingUseCase::class.java).to(PingUseCaseImpl::class.java).singleton()
        bind(ScanCompleteDataStore::class.java).to(ScanCompleteDataStoreImpl::class.java)
        bind(ContactPreferenceManager::class.java).to(ContactPreferenceManagerImpl::class.java)
        // None of the analytics classes or their time stores are scoped. Each consumer gets its
        // own instance, so anything held in the fields of one instance is not seen by another.
        bind(ScannerAnalytics::class.java).to(ScannerAnalyticsImpl::class.java)
        bind(AutoBackupAnalytics::class.java).to(AutoBackupAnalyticsImpl::class.java)
        // The time stores sit beside the analytics classes that share their prefix: AutoBackup,
        // MonitorWake and PeriodicCheck.
        bind(AutoBackupTimeStore::class.java).to(AutoBackupTimeStoreImpl::class.java)
        bind(MonitorWakeTimeStore::class.java).to(MonitorWakeTimeStoreImpl::class.java)
        bind(MonitorWakeTracker::class.java).to(MonitorWakeTrackerImpl::class.java)
        // The upload and download job analytics are separate interfaces, and each maps to its own
        // implementation.
        bind(UploadJobExecutionAnalytics::class.java).to(UploadJobExecutionAnalyticsImpl::class.java)
        bind(DownloadJobExecutionAnalytics::class.java).to(DownloadJobExecutionAnalyticsImpl::class.java)
        bind(PeriodicCheckAnalytics::class.java).to(PeriodicCheckAnalyticsImpl::class.java)
        bind(PeriodicCheckTimeStore::class.java).to(PeriodicCheckTimeStoreImpl::class.java)
        // CacheSyncAnalytics is the last binding. Like the other analytics it is unscoped, so each
        // injection builds a new CacheSyncAnalyticsImpl.
        bind(CacheSyncAnalytics::class.java).to(CacheSyncAnalyticsImpl::class.java)
    }
}
