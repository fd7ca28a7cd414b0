/*
 * Sets up the app's dependency wiring in one init block. Each statement calls a() on a key class,
 * sometimes passes a qualifier annotation class, and chains an implementation class, a provider
 * class, a ready-made object or a Provider lambda. The keys cover networking, pinning, the user
 * agent, preferences, notifications, audio, uploads, dates and session services. Objects written
 * as constructor calls or string templates are evaluated once, while the module is constructed.
 */
package net.landevan.cloud.configuration.di.modules

import android.content.SharedPreferences
import android.os.Build
import com.securepreferences.SecurePreferences
import java.io.File
import javax.inject.Provider
import toothpick.config.Module
import net.landevan.cloud.configuration.Configuration
import net.landevan.cloud.configuration.FeatureSupportImpl
import net.landevan.cloud.configuration.HasTermsOnLogin
import net.landevan.cloud.configuration.di.providers.AccountInfoProvider
import net.landevan.cloud.configuration.di.providers.CacheFileProvider
import net.landevan.cloud.configuration.di.providers.SecurePreferenceProvider
import net.landevan.cloud.configuration.resources.AudioServiceResourceProviderImpl
import net.landevan.cloud.configuration.resources.ChannelNameProviderImpl
import net.landevan.cloud.configuration.resources.PrefixProviderImpl
import net.landevan.cloud.configuration.resources.ResourceProvider
import net.landevan.cloud.configuration.resources.SmsSenderProviderImpl
import net.landevan.cloud.customizations.SupportedLoginImpl
import net.landevan.cloud.messaging.NotificationService
import net.landevan.cloud.preferences.CloudPreferenceManagerImpl
import net.landevan.cloud.preferences.PreferenceKeyProvider
import net.landevan.cloud.service.ServiceStarter
import net.landevan.cloud.service.SessionManager
import net.landevan.cloud.service.StopServicesOnLogoutUseCase
import net.landevan.cloud.service.StopServicesOnLogoutUseCaseImpl
import net.landevan.cloud.ui.DateProviderImpl
import net.landevan.cloud.utils.AppResourceProviderImpl
import net.landevan.cloud.utils.CloudAppEndpoint
import net.landevan.cloud.utils.NotificationEventSenderImpl
import net.landevan.cloud.utils.PermissionManager
import net.landevan.cloud.utils.PermissionManagerImpl
import net.landevan.libapi.OkHttpBuilderInterceptor
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.interceptors.UserAgentAddingInterceptor
import net.landevan.libapi.session.CredentialProvider
import net.landevan.libcommon.BuildInfo
import net.landevan.libcommon.SupportedLogin
import net.landevan.libcommon.annotations.qualifiers.ApplicationCache
import net.landevan.libcommon.annotations.qualifiers.Secure
import net.landevan.libcommon.annotations.qualifiers.UserAgent
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libcommon.network.Endpoint
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.account.PrefixProvider
import net.landevan.libpersonal.features.audioplayback.AudioServiceResourceProvider
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractorImpl
import net.landevan.libpersonal.features.content.delete.RemoveFiles
import net.landevan.libpersonal.features.content.delete.RemoveFilesTrash
import net.landevan.libpersonal.features.devices.IResourceProvider
import net.landevan.libpersonal.features.passwordreset.SmsSenderProvider
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSourceImpl
import net.landevan.libpersonal.messaging.AppResourceProvider
import net.landevan.libpersonal.messaging.NotificationEventSender
import net.landevan.libpersonal.messaging.notifications.ChannelNameProvider
import net.landevan.libpersonal.messaging.notifications.INotificationService
import net.landevan.libpersonal.network.IServiceStarter
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import net.landevan.libpersonal.preferences.IPreferenceKeyProvider

class PersonalModule : Module() {
    init {
        // Like SessionManager further down, this key is given as its own concrete class, with no
        // separate implementation class after it.
        a(UserAgentAddingInterceptor::class.java).l()
        a(Endpoint::class.java).a(CloudAppEndpoint::class.java)
        // Configuration is named here by class. Its factory resolves all six constructor
        // dependencies from the root scope, and two of them, CloudPreferenceManager and
        // DateProvider, appear in this list.
        a(IConfiguration::class.java).a(Configuration::class.java)
        a(IResourceProvider::class.java).a(ResourceProvider::class.java)
        a(INotificationService::class.java).a(NotificationService::class.java).b()
        // This chain and the Secure-annotated SharedPreferences chain below both pass
        // SecurePreferenceProvider, so any change to that class reaches both keys.
        a(SecurePreferences::class.java).b(SecurePreferenceProvider::class.java).c()
        // apply makes the object returned for the SharedPreferences key the receiver of both inner
        // calls, so the Secure annotation and the provider class attach to this one key.
        a(SharedPreferences::class.java).apply {
            c(Secure::class.java)
            b(SecurePreferenceProvider::class.java).c()
        }
        a(UploadQueueDataSource::class.java).a(UploadQueueDataSourceImpl::class.java)
        // CloudPreferenceManagerImpl backs the CloudPreferenceManager that Configuration reads
        // credentials, account time left, last contact backup and user mail through.
        a(CloudPreferenceManager::class.java).a(CloudPreferenceManagerImpl::class.java).b()
        a(AppResourceProvider::class.java).a(AppResourceProviderImpl::class.java)
        a(NotificationEventSender::class.java).a(NotificationEventSenderImpl::class.java).b()
        a(AudioServiceResourceProvider::class.java).a(AudioServiceResourceProviderImpl::class.java)
        a(PlayAudioInteractor::class.java).a(PlayAudioInteractorImpl::class.java).b()
        a(RemoveFiles::class.java).a(RemoveFilesTrash::class.java)
        a(CredentialProvider::class.java).a(Provider<CredentialProvider> { null })
        a(OkHttpBuilderInterceptor::class.java).a(Provider<OkHttpBuilderInterceptor> { null })
        a(DateProvider::class.java).a(DateProviderImpl::class.java).b()
        a(IServiceStarter::class.java).a(ServiceStarter::class.java).b()
        a(SessionManager::class.java).l()
        a(SmsSenderProvider::class.java).a(SmsSenderProviderImpl::class.java).b()
        // Unlike its neighbours, PrefixProviderImpl is passed as an object from its no-argument
        // constructor rather than as a class.
        a(PrefixProvider::class.java).a(PrefixProviderImpl())
        a(FeatureSupport::class.java).a(FeatureSupportImpl::class.java).b()
        a(ChannelNameProvider::class.java).a(ChannelNameProviderImpl::class.java).b()
        a(PermissionManager::class.java).a(PermissionManagerImpl::class.java)
        a(SupportedLogin::class.java).a(SupportedLoginImpl::class.java)
        // BuildInfo gets two literal values instead of BuildConfig fields, such as the account
        // type that Configuration reads.
        a(BuildInfo::class.java).a(BuildInfo("logrelease", false))
        // One hostname and one certificatePin, both literals, are held in a single object created
        // with the module, and this module lists no other pin.
        a(PinningConfiguration::class.java).a(
            PinningConfiguration(
                hostname = "cloud.example",
                certificatePin = "sha1/723aydAa/vTtpN2xa7DlXcaJr8M="
            )
        )
        // The user agent template is filled in once, at module construction. On a device that
        // reports release 13, manufacturer Maker and model M1, its parenthesised part starts with
        // (Android 13; and ends with Maker-M1).
        a(String::class.java).apply {
            c(UserAgent::class.java)
            a(
                "com.example.cloudapp/169 (Android ${Build.VERSION.RELEASE}; 2.7.7-logs-8d33dc636; ${Build.MANUFACTURER}-${Build.MODEL})"
            )
        }
        a(IAccountInfo::class.java).b(AccountInfoProvider::class.java).c()
        // This follows the same apply pattern as SharedPreferences: the ApplicationCache
        // annotation and CacheFileProvider both attach to the File key, but here c() is not
        // chained after the provider class.
        a(File::class.java).apply {
            c(ApplicationCache::class.java)
            b(CacheFileProvider::class.java)
        }
        a(StopServicesOnLogoutUseCase::class.java).a(StopServicesOnLogoutUseCaseImpl::class.java)
        a(IPreferenceKeyProvider::class.java).a(PreferenceKeyProvider::class.java)
        // The flag is false here, and this literal is the one place in this module that decides
        // it.
        a(HasTermsOnLogin::class.java).a(HasTermsOnLogin(false))
    }
}
