/*
 * Logs the user out on the server and, for accepted responses, clears local session state. logout
 * allows one request at a time, tracked through logoutDisposable. logoutRequest blanks the stored
 * credentials and posts a message-clearing event, then calls the API on the network scheduler and
 * maps the response code, running cleanState only for accepted codes. The caller's action runs
 * when the chain terminates, on success or on error.
 */
package net.landevan.libpersonal.network.session

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.CookieRemovalUseCase
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.isNotDisposedOrNull
import net.landevan.libpersonal.messaging.ClearMessagesEvent
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import io.reactivex.functions.Action

class LogoutUseCase @Inject constructor(
        private val bus: RxBus,
        private val cookieRemovalUseCase: CookieRemovalUseCase,
        private val api: CloudApiService,
        private val preferenceManager: CloudPreferenceManager,
        private val session: ISessionModel,
        private val appRxSchedulers: AppRxSchedulers) {

    private var logoutDisposable: Disposable? = null

    private fun cleanState(): Completable {
        // fromAction defers the clearing until the completable is subscribed inside
        // flatMapCompletable, so it only happens for an accepted response.
        return Completable.fromAction {
            Timber.d("[Logout] Cleaning State")
            cookieRemovalUseCase.clearCookies()
            session.clear()
            preferenceManager.userLoggedIn = false
            preferenceManager.syncBackupSettings()
        }
    }

    private fun logoutRequest(): Completable {
        Timber.d("Handling logout event")
        // These steps run while the chain is assembled, before subscription, so credentials are
        // blanked and the event posted even when the request later fails.
        session.userPassword = ""
        session.key = ""
        bus.post(ClearMessagesEvent())
        return api.logout()
                .flatMapCompletable { response ->
                    when (response.code) {
                        // Codes 200 and -403 both count as logged out; any other code, for example
                        // 500, becomes a ResponseError with that code and description, and
                        // cleanState is skipped.
                        HttpURLConnection.HTTP_OK, -403 -> cleanState()
                        else -> Completable.error(ResponseError.apiError(response.code, response.description))
                    }
                }
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
    }

    fun logout(action: Action) {
        // A non-null, undisposed disposable means a logout is still running; a second call is then
        // ignored and its action never runs.
        if (logoutDisposable.isNotDisposedOrNull) {
            Timber.d("[Logout] Already active logout disposable")
            return
        }
        logoutDisposable = logoutRequest()
                .doOnTerminate(action)
                .subscribe({ Timber.d("Logout successful") }
                ) { throwable -> Timber.w(throwable, "Logout failed") }
    }
}
