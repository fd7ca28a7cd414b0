/*
 * Drives the PIN request screen. requestPin runs the repository call on the network scheduler and
 * turns each emitted model into a view callback. startSmsWait registers the receiver and forwards
 * each arrived PIN to the view, and handleError maps every failure to one view message.
 */
package net.landevan.cloud.ui.login.password_reset

import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.passwordreset.PasswordResetRepository
import net.landevan.libpersonal.features.passwordreset.PinRequestModel
import net.landevan.libpersonal.features.passwordreset.SmsReceiver

/**
 * Requests a reset PIN for a phone number and, once the request succeeded, waits for the SMS that
 * carries the PIN.
 */
class PasswordResetInitialPresenterImpl @Inject constructor(private val passwordResetRepository: PasswordResetRepository,
                                                            private val smsReceiver: SmsReceiver,
                                                            private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<PasswordResetInitialView>(), PasswordResetInitialPresenter {

    /**
     * Replacing the action with a no-op stops SMS arrivals from reaching a detached view.
     */
    override fun detachView() {
        super.detachView()
        smsReceiver.setOnReceiveAction { }
    }

    override fun requestPin(msisdn: CharSequence) {
        // Each emitted model is handled on the main scheduler, and the subscription is kept in the
        // inherited disposables.
        disposables += passwordResetRepository.requestPin(msisdn.toString())
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                        { model: PinRequestModel ->
                            when {
                                // The flags are checked in order, so a model flagged both in
                                // progress and failed shows progress. A model with none of the
                                // three flags changes nothing.
                                model.inProgress -> view.showProgress()
                                // Errors carried inside a model take the same path as errors that
                                // the stream itself throws.
                                model.hasError -> handleError(model.requireError())
                                model.hasData -> view.showSuccess()
                            }
                        },
                        { handleError(it) })
    }

    override fun startSmsWait() {
        // The receiver is registered first; the action then sends each received text to the view
        // as the PIN.
        smsReceiver.register()
        smsReceiver.setOnReceiveAction { view.showPin(it) }
    }

    /**
     * API errors carry the server's code, HTTP 429 means too many requests, other HTTP errors show
     * their status code, and anything else is a generic error.
     */
    private fun handleError(e: Throwable) {
        // Examples: type 2 with code 429 calls showRateLimited; type 2 with code 500 calls
        // showCodeError(500); type 1 with code 7 calls showError(7).
        if (e is ResponseError && e.errorType == 1) {
            view.showError(e.code)
        } else if (e is ResponseError && e.errorType == 2) {
            if (e.code == 429) view.showRateLimited() else view.showCodeError(e.code)
        } else {
            view.showError(-1)
        }
        // Logged at warn level after the view is told, on every failure path.
        Timber.w(e, "PIN request failed")
    }
}
