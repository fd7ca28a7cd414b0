/*
 * Registers this library's bindings in a Toothpick module, so any scope that installs it can
 * resolve the HTTP clients, API services, use cases, data sources and crypto helpers. Each API
 * service interface and the CCMEngine is built by its own provider class, and its result is kept
 * once per scope. Three OkHttpClient bindings supply the HTTP clients: one unnamed, one qualified
 * by Download and one qualified by Upload. Plain `to` bindings hand out a new implementation
 * object on each injection, and `singletonInScope` ones hand out one object per scope.
 */
package net.landevan.libapi.di

import com.fasterxml.jackson.databind.ObjectMapper

import toothpick.config.Module

import net.landevan.ccm.CCMEngine
import net.landevan.ccm.crypt_utils.EncryptionDecryptionHelper
import net.landevan.ccm.crypt_utils.NativeDecryptionHelper
import net.landevan.libapi.CCMEngineProvider
import net.landevan.libapi.api.BackupApi
import net.landevan.libapi.api.CellularLoginApi
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.CloudTagsApi
import net.landevan.libapi.api.ContactApi
import net.landevan.libapi.api.FileOperationsApi
import net.landevan.libapi.api.ImageUrlProvider
import net.landevan.libapi.api.ImageUrlProviderImpl
import net.landevan.libapi.api.LocationApiService
import net.landevan.libapi.api.PasswordApi
import net.landevan.libapi.api.PasswordResetApi
import net.landevan.libapi.api.QuotaApi
import net.landevan.libapi.api.SmsApiService
import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.api.providers.BackupApiProvider
import net.landevan.libapi.api.providers.CellularApiProvider
import net.landevan.libapi.api.providers.CloudApiProvider
import net.landevan.libapi.api.providers.CloudTagsApiProvider
import net.landevan.libapi.api.providers.ContactApiProvider
import net.landevan.libapi.api.providers.FileOperationApiProvider
import net.landevan.libapi.api.providers.LocationApiProvider
import net.landevan.libapi.api.providers.PasswordApiProvider
import net.landevan.libapi.api.providers.PasswordResetApiProvider
import net.landevan.libapi.api.providers.QuotaApiProvider
import net.landevan.libapi.api.providers.SmsApiProvider
import net.landevan.libapi.api.providers.TrashApiProvider
import net.landevan.libapi.backup.BackupOperationUseCase
import net.landevan.libapi.backup.BackupOperationUseCaseImpl
import net.landevan.libapi.backup.RemoteBackupDataSource
import net.landevan.libapi.backup.RemoteBackupDataSourceImpl
import net.landevan.libapi.di.providers.OkHttpClientProvider
import net.landevan.libapi.di.providers.OkHttpDownloadProvider
import net.landevan.libapi.di.providers.OkHttpUploadProvider
import net.landevan.libapi.interceptors.NetworkInterceptor
import net.landevan.libapi.json.JsonSerializerAdapter
import net.landevan.libapi.json.JsonSerializerInterface
import net.landevan.libapi.json.ObjectMapperProvider
import net.landevan.libapi.quota.DiskUsageStore
import net.landevan.libapi.quota.DiskUsageStoreImpl
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libapi.quota.QuotaRepositoryImpl
import net.landevan.libapi.responses.RangeChecker
import net.landevan.libapi.responses.RangeCheckerImpl
import net.landevan.libapi.restore.Decryptor
import net.landevan.libapi.restore.DecryptorImpl
import net.landevan.libapi.restore.Downloader
import net.landevan.libapi.restore.DownloaderImpl
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libapi.session.LoginUseCaseImpl
import net.landevan.libapi.session.LoginUseCaseProvider
import net.landevan.libapi.session.LoginUseCaseProviderImpl
import net.landevan.libapi.session.SessionModel
import net.landevan.libapi.sources.FileOperationsUseCase
import net.landevan.libapi.sources.FileOperationsUseCaseImpl
import net.landevan.libapi.sources.RemoteContactDataSource
import net.landevan.libapi.sources.RemoteContactDataSourceImpl
import net.landevan.libapi.sources.RemoteDirectoryBrowser
import net.landevan.libapi.sources.RemoteDirectoryBrowserImpl
import net.landevan.libcommon.annotations.qualifiers.Download
import net.landevan.libcommon.annotations.qualifiers.Upload

import okhttp3.OkHttpClient

/**
 * Every binding is registered in the initializer, so all of them exist as soon as the module is
 * constructed and installed into a scope.
 */
class ApiLibraryModule : Module() {

    /**
     * Provider bindings such as the ObjectMapper one call the provider's get() once per scope
     * because of providesSingletonInScope, and every class injected from that scope shares the
     * result.
     */
    init {

        /**
         * ObjectMapper
         */
        bind(ObjectMapper::class.java).toProvider(ObjectMapperProvider::class.java).providesSingletonInScope()

        /**
         * API Services
         */
        bind(CloudApiService::class.java).toProvider(CloudApiProvider::class.java).providesSingletonInScope()
        // These services follow the same rule as CloudApiService: one provider per interface, one
        // service object per scope, shared by all callers in it.
        bind(SmsApiService::class.java).toProvider(SmsApiProvider::class.java).providesSingletonInScope()
        bind(CloudTagsApi::class.java).toProvider(CloudTagsApiProvider::class.java).providesSingletonInScope()
        bind(TrashApi::class.java).toProvider(TrashApiProvider::class.java).providesSingletonInScope()
        bind(PasswordApi::class.java).toProvider(PasswordApiProvider::class.java).providesSingletonInScope()
        bind(LocationApiService::class.java).toProvider(LocationApiProvider::class.java).providesSingletonInScope()
        bind(QuotaApi::class.java).toProvider(QuotaApiProvider::class.java).providesSingletonInScope()
        bind(CellularLoginApi::class.java).toProvider(CellularApiProvider::class.java).providesSingletonInScope()
        bind(PasswordResetApi::class.java).toProvider(PasswordResetApiProvider::class.java).providesSingletonInScope()
        bind(ContactApi::class.java).toProvider(ContactApiProvider::class.java).providesSingletonInScope()
        bind(FileOperationsApi::class.java).toProvider(FileOperationApiProvider::class.java).providesSingletonInScope()
        bind(BackupApi::class.java).toProvider(BackupApiProvider::class.java).providesSingletonInScope()

        // CCMEngine
        bind(CCMEngine::class.java).toProvider(CCMEngineProvider::class.java).providesSingletonInScope()

        // No scope modifier here, so each injection point gets a new RangeCheckerImpl, and state
        // in one is not visible to another.
        bind(RangeChecker::class.java).to(RangeCheckerImpl::class.java)

        // One SessionModel per scope, so every class injected from the same scope reads and
        // changes the same object.
        bind(ISessionModel::class.java).to(SessionModel::class.java).singletonInScope()

        // LoginUseCase is shared per scope, while the LoginUseCaseProvider on the next line is new
        // for each injection.
        bind(LoginUseCase::class.java).to(LoginUseCaseImpl::class.java).singletonInScope()
        bind(LoginUseCaseProvider::class.java).to(LoginUseCaseProviderImpl::class.java)
        // Both use cases are unscoped and are rebuilt wherever they are injected.
        bind(FileOperationsUseCase::class.java).to(FileOperationsUseCaseImpl::class.java)
        bind(BackupOperationUseCase::class.java).to(BackupOperationUseCaseImpl::class.java)

        // Binds the class to itself as a per-scope singleton, so one NetworkInterceptor object
        // goes into every OkHttpClient built in this scope; each provider's factory fetches it
        // from the scope.
        bind(NetworkInterceptor::class.java).singletonInScope()
        // The unnamed client, built by OkHttpClientProvider with 60-second read and write and
        // 20-second connect timeouts, is what injection points without a qualifier receive.
        bind(OkHttpClient::class.java).toProvider(OkHttpClientProvider::class.java).providesSingletonInScope()
        // The Download client is set up in three steps on one binding object: create it, name it
        // with the Download annotation, then attach the provider. The name keeps it apart from the
        // unnamed OkHttpClient, so only injection points marked Download receive it.
        val downloadClientBinding = bind(OkHttpClient::class.java)
        downloadClientBinding.withName(Download::class.java)
        downloadClientBinding.toProvider(OkHttpDownloadProvider::class.java).providesSingletonInScope()
        // Same three steps as the Download client, qualified by Upload and built by
        // OkHttpUploadProvider.
        val uploadClientBinding = bind(OkHttpClient::class.java)
        uploadClientBinding.withName(Upload::class.java)
        uploadClientBinding.toProvider(OkHttpUploadProvider::class.java).providesSingletonInScope()

        // QuotaRepository is one object per scope, while the DiskUsageStore bound further down is
        // new for each injection.
        bind(QuotaRepository::class.java).to(QuotaRepositoryImpl::class.java).singletonInScope()
        bind(RemoteContactDataSource::class.java).to(RemoteContactDataSourceImpl::class.java)
        // One serializer adapter per scope, and the ImageUrlProvider below is scoped the same way.
        bind(JsonSerializerInterface::class.java).to(JsonSerializerAdapter::class.java).singletonInScope()
        bind(RemoteBackupDataSource::class.java).to(RemoteBackupDataSourceImpl::class.java)
        bind(ImageUrlProvider::class.java).to(ImageUrlProviderImpl::class.java).singletonInScope()
        // Downloader, Decryptor and RemoteDirectoryBrowser are unscoped, so each injection gets
        // its own object.
        bind(Downloader::class.java).to(DownloaderImpl::class.java)
        bind(Decryptor::class.java).to(DecryptorImpl::class.java)
        // Both helpers are constructed here, when the module is created, with their no-argument
        // constructors. That one object is injected everywhere in the scope without any
        // constructor injection.
        bind(EncryptionDecryptionHelper::class.java).toInstance(EncryptionDecryptionHelper())
        bind(NativeDecryptionHelper::class.java).toInstance(NativeDecryptionHelper())
        bind(RemoteDirectoryBrowser::class.java).to(RemoteDirectoryBrowserImpl::class.java)
        bind(DiskUsageStore::class.java).to(DiskUsageStoreImpl::class.java)
    }
}
