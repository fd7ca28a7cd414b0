/*
 * Runs the username and password login, allowing at most one request in flight; requests run on
 * the network scheduler and results arrive on the main scheduler. A successful response becomes a
 * LoginModel for the view and, unless an update is required, a LoginCompleteEvent on the bus.
 * Failures, whether delivered as items or as stream errors, are mapped to a LoginError code for
 * the view.
 */
package net.landevan.cloud.ui.login.password

import net.landevan.appcommon.mvp.view
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject
import javax.net.ssl.SSLPeerUnverifiedException

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.exceptions.isApi
import net.landevan.libapi.responses.model.LoginResponse
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.exceptions.ForcedUpdateException
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.isActive
import net.landevan.libpersonal.network.session.LoginCompleteEvent
import net.landevan.libpersonal.preferences.CloudPreferenceManager

import timber.log.Timber

class LoginPresenterImpl @Inject internal constructor(
        private val loginUseCase: LoginUseCase,
        private val model: ISessionModel,
        private val preferences: CloudPreferenceManager,
        private val bus: RxBus,
        private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<LoginView>(), LoginPresenter {
    /**
     * showWizard comes from isFirstLogin, and updateUrl from versionFrom (empty if null).
     */
    data class LoginModel(
            val showWizard: Boolean,
            val requiresUpdate: Boolean,
            val updateUrl: String
    )

    /**
     * Holds the latest login subscription, which is also added to disposables, so a repeat call
     * can be recognised while a request is still running.
     */
    private var loginSubscription: Disposable? = null

    override fun login(username: String, password: String) {
        // While the previous request is reported active, the call returns without starting another
        // login.
        if (loginSubscription.isActive()) {
            return
        }

        // The retry count is reset before every new attempt.
        model.setNumberOfRetries(0)

        loginUseCase.login(username, password)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({
                    // An item that is neither success nor failure is ignored.
                    when {
                        it.isSuccess -> handleLoginResponse(it()!!)
                        it.isFailure -> onError(it.throwable!!)
                    }
                }, {
                    onError(it)
                })
                .also {
                    disposables += it
                    loginSubscription = it
                }
    }

    /**
     * Mapping: ForcedUpdateException gives 1, a ResponseError caused by SSLPeerUnverifiedException
     * gives 3, an API ResponseError gives 2 with its description and code, and any other
     * ResponseError gives 0. A SecurityException gives an alert carrying its message.
     */
    private fun onError(throwable: Throwable) {
        val data: LoginError

        when (throwable) {
            is ForcedUpdateException -> data = LoginError(1)
            is SecurityException -> data = LoginError(alert = true, message = throwable.message.orEmpty())
            is ResponseError -> {
                data = when {
                    throwable.cause is SSLPeerUnverifiedException -> LoginError(3)
                    throwable.isApi -> LoginError(2, message = throwable.description.orEmpty(), apiCode = throwable.code)
                    else -> LoginError(0)
                }
            }
            else -> {
                // Special handling of technical and other runtime errors.
                if ("logrelease" == "staging") {
                    data = LoginError(alert = true, message = throwable.message.orEmpty())
                } else {
                    data = LoginError(0)
                }
            }
        }

        // The view gets the error before it is logged.
        view.showError(data)
        Timber.e(throwable, "Login error")
    }

    private fun handleLoginResponse(response: LoginResponse) {
        // Only versionOk above 4 requires an update: 5 gives true, while 4 or less gives false.
        val requiresUpdate = response.versionOk > 4
        view.showLoginModel(LoginModel(preferences.isFirstLogin, requiresUpdate, response.versionFrom.orEmpty()))

        // The completion event follows the model, and only when no update is needed.
        if (!requiresUpdate) {
            bus.post(LoginCompleteEvent())
        }
    }
}
