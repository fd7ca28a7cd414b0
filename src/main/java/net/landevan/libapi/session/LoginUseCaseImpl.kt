/*
 * Runs three login flows, each starting from its own network Single. processLogin validates the
 * response, stores the session through SessionManager and turns the outcome into an Lce stream.
 * Subscribers first get a loading item, then exactly one data or error item, because every error
 * is converted into an Lce value.
 */
package net.landevan.libapi.session

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libapi.api.CellularLoginApi
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.LoginResponse
import net.landevan.libcommon.exceptions.ForcedUpdateException
import net.landevan.libcommon.session.SessionInfo
import net.landevan.libcommon.session.SessionManager
import net.landevan.libcommon.state.Lce

class LoginUseCaseImpl @Inject constructor(
    private val api: CloudApiService,
    private val cellularLoginApi: CellularLoginApi,
    private val sessionManager: SessionManager
) : LoginUseCase {

    override fun login(): Observable<Lce<LoginResponse>> {
        // Only this path sets keepSession, and it passes no password or oAuthData, so both stay
        // empty.
        return cellularLoginApi.login().processLogin(keepSession = true)
    }

    override fun login(username: String, password: String): Observable<Lce<LoginResponse>> {
        // Logs only whether the password is blank, never its value.
        Timber.i("Logging in user $username (password empty=${password.isBlank()})")
        return api.loginRx(username, password).processLogin(password = password)
    }

    override fun loginWithData(data: String): Observable<Lce<LoginResponse>> {
        return api.loginRx(data).processLogin(oAuthData = data)
    }

    private fun Single<LoginResponse>.processLogin(
        keepSession: Boolean = false,
        password: String = "",
        oAuthData: String = ""
    ): Observable<Lce<LoginResponse>> {
        // retry(1) resubscribes to the network Single once, so a failed request is sent at most
        // twice. It sits before flatMap, so rejections thrown by buildLoginSingle are not retried.
        return retry(1)
            .flatMap { buildLoginSingle(it, password, keepSession, oAuthData) }
            .map(ToLceContent)
            .onErrorReturn(ToLceError)
            .doOnError { sessionManager.clearSession() }
            .toObservable()
            .startWith(Lce.loading())
    }

    private fun buildLoginSingle(response: LoginResponse, password: String, keepSession: Boolean, oAuthData: String): Single<LoginResponse> {
        // fromCallable defers the checks and the session write until subscription, and turns a
        // thrown exception into an error of the Single.
        return Single.fromCallable {
            when {
                response.code != 200 -> throw ResponseError.apiError(response.code, response.description)
                // Checked only once the code is 200, so an API error takes precedence.
                response.forceUpdateApp -> throw ForcedUpdateException()
                else -> {
                    sessionManager.login(
                        SessionInfo(
                            response.id,
                            response.username,
                            response.displayUsername,
                            response.accountTimeLeft,
                            response.sessionId,
                            response.key,
                            password,
                            response.now,
                            oAuthData,
                            keepSession
                        )
                    )
                    Timber.d("login response successfully processed")
                }
            }
            return@fromCallable response
        }
    }
}
