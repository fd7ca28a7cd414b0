package net.landevan.cloud.configuration.gcm

import android.app.IntentService
import android.content.Intent

import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.gms.iid.InstanceID

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

import toothpick.Toothpick

import net.landevan.cloud.R
import net.landevan.cloud.configuration.Configuration
import net.landevan.libapi.api.LocationApiService

class RegistrationIntentService : IntentService("RegistrationIntentService") {

    @Inject
    internal lateinit var service: LocationApiService
    @Inject
    internal lateinit var configuration: Configuration
    @Inject
    internal lateinit var preferences: PushPreferenceManager

    private val disposables = CompositeDisposable()


    /**
     * Lazy: the blocking getToken call runs only when subscribed, inside onHandleIntent's worker
     * thread.
     */
    private val gcmToken: Single<String>
        get() {
            return Single.fromCallable {
                val instanceID = InstanceID.getInstance(this)
                val token = instanceID.getToken(getString(R.string.gcm_sender_id),
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE,
                        null)
                Timber.d("[GCM] device token is [%s]", token)
                return@fromCallable token
            }
        }


    override fun onCreate() {
        // The scope is opened before super.onCreate and injection happens right after, so fields
        // are set before any intent is handled.
        val scope = Toothpick.openScopes(application, this)
        super.onCreate()
        Toothpick.inject(this, scope)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here cancels any registration still in flight once the service stops.
        disposables.dispose()
        Toothpick.closeScope(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        val id = getString(R.string.gcm_sender_id)
        // Without a sender id no token can be requested, so registration is skipped.
        if (id.isNullOrBlank()) {
            Timber.d("Missing gcm configuration")
            return
        }
        // Tokens are requested and sent only while location reporting is enabled in preferences.
        if (!preferences.isLocationEnabled) {
            Timber.d("Location not activated, ignoring intent")
            return
        }
        disposables.add(
                gcmToken
                        .doOnSuccess {
                            // The token is stored locally before the server call, so it survives
                            // even if registration fails.
                            preferences.setGcmToken(it)
                        }
                        .flatMap {
                            service
                                    .registerDevice(configuration.getUserDevice(), it)
                        }
                        .subscribe({
                            // Any non-200 code leaves the sent flag unchanged, so the next refresh
                            // retries.
                            if (it.code == 200) {
                                Timber.d("[GCM] successfully communicated token to server")
                                preferences.setTokenSentToServer(true)
                            }else {
                                Timber.d("[GCM] failed to sent token (code = %s)",it.code)
                            }
                        }, {
                            Timber.e(it, "[GCM] failed to register")
                        }))
    }
}
