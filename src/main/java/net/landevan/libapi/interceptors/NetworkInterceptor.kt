/*
 * Runs each request that isn't a login or logout call through a check of the JSON envelope the
 * server returns, and when that envelope reports an invalid session it logs the user back in and
 * repeats the call once. intercept delegates to interceptWithLogin and turns whatever it throws
 * into a ResponseError. interceptWithLogin peeks and parses the body with parseApiResponse, then
 * maps the envelope code to pass, throw or re-login. Re-login runs handleInvalidSession, then
 * attemptLogin, which uses selectLoginMethod, validateCredentials and createLoginObservable. The
 * loginInProgress flag is the shared state: one thread logs in while the others poll it in
 * awaitLoginLock.
 */
package net.landevan.libapi.interceptors

import android.annotation.SuppressLint

import io.reactivex.Observable

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream

import javax.inject.Inject

import kotlin.annotation.AnnotationRetention

import timber.log.Timber

import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.json.DeserializationAdapter
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.LoginResponse
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libapi.session.LoginUseCaseProvider
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.SupportedLogin
import net.landevan.libcommon.analytics.AutoLoginAnalytics
import net.landevan.libcommon.session.SessionManager
import net.landevan.libcommon.state.Lce

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class NetworkInterceptor @Inject constructor(private val loginUseCaseProvider: LoginUseCaseProvider,
                                             private val sessionModel: ISessionModel,
                                             private val sessionManager: SessionManager,
                                             private val supportedLogin: SupportedLogin,
                                             private val networkInfoProvider: NetworkInfoProvider,
                                             private val deserializationAdapter: DeserializationAdapter,
                                             private val autoLoginAnalytics: AutoLoginAnalytics) : Interceptor {

    companion object {
        /**
         * Upper bound on sessionModel.retryCount() for the loop in attemptLogin; once reached, the
         * loop ends with the "Too many attempts" exception.
         */
        private const val MAX_TRIES = 15

        /**
         * The three Int groups below overlap (API_ERROR, LOGIN_SUCCESS and MOBILE_NETWORK are all
         * 1), so only the source-retained FailureReason, LoginResult and LoginMethod markers tell
         * which group a value belongs to.
         */
        private const val NO_OP = 0
        private const val API_ERROR = 1
        private const val RETRY_LIMIT_REACHED = 2
        private const val MISSING_CREDENTIALS = 3

        private const val LOGIN_SUCCESS = 1
        private const val LOGIN_ERROR = 2
        private const val LOGIN_ERROR_UNEXPECTED = 3

        private const val MOBILE_NETWORK = 1
        private const val OAUTH = 2
        private const val CREDENTIALS = 3

        /**
         * Turns a failure reason into an analytics label; NO_OP and any other value fall to
         * "unknown", though handleInvalidSession only calls this for reasons other than NO_OP.
         */
        @SuppressLint("SwitchIntDef")
        fun describe(@FailureReason failureReason: Int): String = when (failureReason) {
            API_ERROR -> "API Error"
            RETRY_LIMIT_REACHED -> "Retry limit reached"
            MISSING_CREDENTIALS -> "Missing credentials"
            else -> "unknown"
        }
    }

    /**
     * Classifies a login failure for analytics. Checks run in order, so a ResponseError with
     * errorType 1, directly or as the cause, wins over InvalidLoginData; anything else, such as
     * the "no network" IOException from attemptLogin, gives NO_OP, which handleInvalidSession
     * treats as unexpected.
     */
    @FailureReason
    fun getFailureReason(e: Throwable): Int {
        fun isResponseErrorType(e: Throwable?) =
                e is ResponseError && e.errorType == 1

        return when {
            // Matches the message attemptLogin throws, which embeds loginState, whatever that
            // state is.
            e is IllegalStateException && e.message?.startsWith("Too many attempts ") == true -> RETRY_LIMIT_REACHED
            isResponseErrorType(e) || isResponseErrorType(e.cause) -> API_ERROR
            e is InvalidLoginData -> MISSING_CREDENTIALS
            else -> NO_OP
        }
    }

    /**
     * Shared across threads: true while one thread runs the login in handleInvalidSession, set
     * there by compareAndSet and cleared in its finally block.
     */
    private val loginInProgress: AtomicBoolean = AtomicBoolean()

    /**
     * Returns a copy of the response tagged with the time it passed through here and a marker of
     * the path that produced it: "1" for login calls, "20" for the first send, "10" for a repeat
     * after re-login.
     */
    fun addInterceptorHeaders(response: Response, diagnosticsValue: String) = response.newBuilder()
            .header("Cloud-Intercepted-Time", System.currentTimeMillis().toString())
            .header("Cloud-Interceptor-Result", diagnosticsValue)
            .build()

    /**
     * Matches whole path segments, so /api/login/refresh counts but /api/loginx does not; unlike
     * SessionAddingInterceptor it also covers logout.
     */
    fun isLoginRequest(url: HttpUrl) = url.pathSegments().contains("login") || url.pathSegments().contains("logout")

    /**
     * Reads the ApiResponse envelope, unzipping first when the caller saw gzip encoding. Never
     * throws: any failure, such as a truncated peek or bad JSON, yields a response with code 9001
     * and the exception message, which interceptWithLogin passes through like code 200.
     */
    fun parseApiResponse(body: ResponseBody, isGzipEncoded: Boolean): ApiResponse {
        val startTimestamp = System.currentTimeMillis()
        return try {
            Timber.d("Starting parsing content-length ${body.contentLength()}")
            if (isGzipEncoded) {
                GZIPInputStream(body.byteStream())
            } else {
                body.byteStream()
            }.run {
                deserializationAdapter.deserialize(this, ApiResponse::class).also {
                    val tookMillis = System.currentTimeMillis() - startTimestamp
                    Timber.d("$tookMillis ms, code ${it.code}: ${it.description}")
                }
            }
        } catch (e: Exception) {
            Timber.d("Error on interceptor [${e.message}] {${e.javaClass}}")
            ApiResponse().also {
                it.code = 9001
                it.description = e.message ?: "failed to parse response"
            }
        }

    }

    /**
     * Every path either returns a response whose body the caller owns or closes the response
     * before throwing.
     */
    @SuppressLint("DefaultLocale", "SwitchIntDef")
    @Throws(IOException::class)
    fun interceptWithLogin(chain: Interceptor.Chain): Response {

        if (!networkInfoProvider.isConnected()) {
            throw ResponseError.noConnectionError()
        }

        val request = chain.request()

        // Login and logout calls skip the envelope check and the login lock, so awaitLoginLock
        // never holds them.
        return if (isLoginRequest(request.url())) {
            chain.proceed(request).run { addInterceptorHeaders(this, "1") }
        } else {
            // Holds this request until no login is in progress.
            awaitLoginLock()
            val originalResponse = chain.proceed(request).run { addInterceptorHeaders(this, "20") }

            // HTTP-level failures are closed and mapped to ResponseError before any body is read.
            if (!originalResponse.isSuccessful) {
                originalResponse.close()
                throw ResponseError.httpError(originalResponse.code(), originalResponse.message())
            }

            return originalResponse.body()?.let { body ->
                var loginResponse = originalResponse
                val contentType = originalResponse.header("Content-Type") ?: ""
                val contentEncoding = originalResponse.header("Content-Encoding") ?: ""
                // 3 shl 19 is 1,572,864 bytes. An unknown length reports -1, so such bodies are
                // still peeked, up to that limit.
                val tooBigContent = body.contentLength() > (3 shl 19) // more than the 1.5 MB that is peeked
                if (contentType.isNotBlank() && contentType.contains("application/json") && !tooBigContent) {

                    // peekBody buffers up to the limit without consuming the original body, so the
                    // caller can still read loginResponse in full.
                    val peekBody = loginResponse.peekBody(3L shl 19)
                    val apiResponse = parseApiResponse(peekBody, "gzip" == contentEncoding)

                    // -503 throws a maintenance error, 200 or a parse failure (9001) passes the
                    // response through, -403 starts a re-login, and any other code throws an
                    // apiError carrying the server's code and description.
                    when (apiResponse.code) {
                        -503 -> {
                            loginResponse.close()
                            throw ResponseError.maintenanceError()
                        }
                        200, 9001 -> loginResponse
                        // invalid session: log in again, then repeat the request
                        -403 -> {
                            // LOGIN_SUCCESS repeats the request with the new session id;
                            // LOGIN_ERROR logs the user out and hands back the original -403
                            // response; anything else throws, which intercept wraps as an unknown
                            // error. The repeated response gets no envelope check, so each call
                            // re-logs in at most once.
                            loginResponse = when (handleInvalidSession(loginResponse)) {
                                LOGIN_SUCCESS -> {
                                    loginResponse.close()
                                    repeatRequest(request, chain)
                                }
                                LOGIN_ERROR -> {
                                    sessionManager.logout()
                                    loginResponse
                                }
                                else -> {
                                    loginResponse.close()
                                    throw IOException("Encountered an error during login")
                                }
                            }
                            loginResponse
                        }
                        else -> {
                            loginResponse.close()
                            throw ResponseError.apiError(apiResponse.code, apiResponse.description)
                        }
                    }
                } else {
                    loginResponse
                }
            } ?: throw IOException("response body was empty")
        }
    }

    /**
     * Prefers mobile-network login when it is available, the device is on mobile data and the
     * session allows it; otherwise OAuth when supported, else username and password. Example:
     * OAuth supported but not on mobile data gives OAUTH.
     */
    @LoginMethod
    fun selectLoginMethod(): Int {
        val connectedMobile = networkInfoProvider.isConnectedMobile()
        val mobileLoginEnabled = sessionManager.isMobileLoginEnabled()
        return when {
            supportedLogin.isAvailable() && connectedMobile && mobileLoginEnabled -> MOBILE_NETWORK
            supportedLogin.isSupported() -> OAUTH
            else -> CREDENTIALS
        }
    }

    /**
     * Every Throwable, Errors included, leaves as a ResponseError: existing ones unchanged,
     * timeouts and unknown hosts as ioError, the rest as unknownError.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            interceptWithLogin(chain)
        } catch (e: Throwable) {
            throw when (e) {
                is ResponseError -> e
                is SocketTimeoutException, is UnknownHostException -> ResponseError.ioError(e)
                else -> ResponseError.unknownError(e)
            }
        }
    }

    /**
     * attemptLogin stops retrying on this error and returns the result instead of throwing.
     */
    fun isInvalidSessionError(e: Throwable) =
            (e as? ResponseError)?.errorType == 1 &&
                    (e as? ResponseError)?.code == -16

    /**
     * Runs at most one login at a time. A thread that loses the compareAndSet waits and then
     * reports LOGIN_SUCCESS without seeing that login's outcome, so its request is simply
     * repeated. The winner maps the attempt: data gives LOGIN_SUCCESS, a result without data or a
     * classified exception gives LOGIN_ERROR, an unclassified exception gives
     * LOGIN_ERROR_UNEXPECTED. Example: blank OAuth data makes validateCredentials throw
     * InvalidLoginData, classified as MISSING_CREDENTIALS, so the user is logged out.
     */
    @LoginResult
    fun handleInvalidSession(response: Response): Int {
        Timber.d("Invalid session ${response.headers()}, locking till login success")
        var loginResult = LOGIN_ERROR

        if (!loginInProgress.compareAndSet(false, true)) {
            awaitLoginLock()
            return LOGIN_SUCCESS
        }

        try {
            val loginUseCase = loginUseCaseProvider.get()
            attemptLogin(loginUseCase).also { loginResult = if (it.hasData()) LOGIN_SUCCESS else LOGIN_ERROR }
            if (loginResult == LOGIN_SUCCESS) {
                // The retry count is reset on success and on any exception, but left as it is when
                // the login returned without data.
                sessionModel.setNumberOfRetries(0)
                autoLoginAnalytics.success()
            } else {
                autoLoginAnalytics.failure()
            }
        } catch (e: Exception) {
            sessionModel.setNumberOfRetries(0)
            Timber.e(e)
            val failureReason = getFailureReason(e)
            if (failureReason != NO_OP) {
                autoLoginAnalytics.failure(true, describe(failureReason))
            } else {
                autoLoginAnalytics.error(e.javaClass.simpleName)
                loginResult = LOGIN_ERROR_UNEXPECTED
            }
        } finally {
            // Cleared in finally, even after exceptions, so threads waiting in awaitLoginLock are
            // released.
            loginInProgress.set(false)
        }
        return loginResult
    }

    /**
     * Resends the original request with the session id now held by sessionModel, replacing any
     * X-SESSION-ID it carried.
     */
    @Throws(IOException::class)
    fun repeatRequest(request: Request, chain: Interceptor.Chain): Response {
        Timber.d("Repeating request for ${request.url()}")
        return chain.proceed(request.newBuilder().header("X-SESSION-ID", sessionModel.sessionId).build())
                .run { addInterceptorHeaders(this, "10") }
    }

    /**
     * Polls the flag every 2 s instead of blocking on a lock; an interrupt ends the wait early and
     * is only logged.
     */
    fun awaitLoginLock() {
        try {
            while (loginInProgress.get()) {
                Timber.d("sleeping for 2 sec (login in progress)")
                Thread.sleep(2000)
            }
        } catch (e: Exception) {
            Timber.w(e, "On lock await")
        }
    }

    /**
     * Loops until a login yields data, reports an invalid session, or throws. Each pass waits
     * loginState seconds, picks a method, validates its data and blocks for the first non-loading
     * result. An IOException error is rethrown; other results loop again until retryCount()
     * reaches MAX_TRIES.
     */
    @Throws(Exception::class)
    fun attemptLogin(loginUseCase: LoginUseCase): Lce<LoginResponse> {
        Timber.d("Attempting re login ${sessionModel.loginState}")

        // A lost connection ends the attempt as an IOException, which getFailureReason classifies
        // as NO_OP.
        if (!networkInfoProvider.isConnected()) throw IOException("no network")

        // The session id is cleared before loginState is read; the credentials stay for the
        // login below.
        sessionModel.setSessionId()

        val currentState = sessionModel.loginState
        val inProgress = loginInProgress.get()
        // Called from handleInvalidSession the flag is already set, so this delay runs there every
        // time: loginState 3 waits 3 s, then the first pass waits 3 s again.
        if (inProgress || currentState != 0) {
            val sleepMillis = currentState * 1000L
            Timber.d("in progress $inProgress / try $currentState / sleep $sleepMillis ms")
            Thread.sleep(sleepMillis)
        }
        while (sessionModel.retryCount() < MAX_TRIES) {
            val newState = sessionModel.loginState
            val sleepMillis = newState * 1000L // 1s, 2s, ..
            Timber.d("auto login $newState, sleep $sleepMillis ms and try")
            Thread.sleep(sleepMillis)

            val method = selectLoginMethod()
            val loginObservable = createLoginObservable(loginUseCase, method)
                    .also { validateCredentials(method) }
                    .skipWhile { it.isLoading() }
            // Blocks the calling thread until the first non-loading Lce; a stream that completes
            // without one makes blockingFirst throw.
            val result = loginObservable.blockingFirst().also { Timber.d("login result -> $it") }
            if (result.hasData()) return result
            if (result.hasError()) {
                result.getError().let {
                    if (isInvalidSessionError(it)) return result
                    else if (it is IOException) throw it
                }

            }
        }

        throw IllegalStateException("Too many attempts ${sessionModel.loginState}")
    }

    @SuppressLint("SwitchIntDef")
    fun createLoginObservable(loginUseCase: LoginUseCase, @LoginMethod method: Int): Observable<Lce<LoginResponse>> = when (method) {
        MOBILE_NETWORK -> loginUseCase.login()
        OAUTH -> loginUseCase.loginWithData(sessionModel.oAuthData)
        else -> loginUseCase.login(sessionModel.displayUsername, sessionModel.userPassword)
    }

    @Throws(InvalidLoginData::class)
    fun validateCredentials(@LoginMethod loginMethod: Int) {
        when (loginMethod) {
            OAUTH -> {
                if (sessionModel.oAuthData.isBlank()) {
                    throw InvalidLoginData("no oauth data")
                }
            }
            CREDENTIALS -> {
                if (sessionModel.displayUsername.isBlank() || sessionModel.userPassword.isBlank()) {
                    throw InvalidLoginData("missing password or username")
                }
            }
        }
    }

    /**
     * Thrown by validateCredentials; getFailureReason maps it to MISSING_CREDENTIALS.
     */
    class InvalidLoginData(message: String) : IOException(message)

    @Retention(AnnotationRetention.SOURCE)
    annotation class LoginResult

    @Retention(AnnotationRetention.SOURCE)
    annotation class LoginMethod

    @Retention(AnnotationRetention.SOURCE)
    annotation class FailureReason
}
