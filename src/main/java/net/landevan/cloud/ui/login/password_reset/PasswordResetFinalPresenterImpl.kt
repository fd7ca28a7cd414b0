/*
 * Drives the final password-reset screen: it fills the PIN from incoming SMS, validates the form,
 * submits the password change and routes each result to the view. attachView registers the SMS
 * receiver and points it at the view, and detachView swaps in a no-op action. resetPassword runs
 * the repository call on the network scheduler and delivers each emitted model on the main
 * scheduler.
 */
package net.landevan.cloud.ui.login.password_reset

import net.landevan.appcommon.mvp.view
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.passwordreset.PasswordResetRepository
import net.landevan.libpersonal.features.passwordreset.PinRequestModel
import net.landevan.libpersonal.features.passwordreset.ResetInfoValidator
import net.landevan.libpersonal.features.passwordreset.SmsReceiver

class PasswordResetFinalPresenterImpl @Inject constructor(private val passwordResetRepository: PasswordResetRepository,
                                                          private val resetInfoValidator: ResetInfoValidator,
                                                          private val smsReceiver: SmsReceiver,
                                                          private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<PasswordResetFinalView>(), PasswordResetFinalPresenter {

    override fun detachView() {
        super.detachView()
        // A no-op action keeps a message that arrives after detach from reaching fillPin.
        smsReceiver.setOnReceiveAction { }
    }

    override fun attachView(view: PasswordResetFinalView) {
        super.attachView(view)
        smsReceiver.register()
        smsReceiver.setOnReceiveAction {
            this.view.fillPin(it)
        }
    }

    override fun resetPassword(msisdn: CharSequence?, pin: CharSequence?, password: CharSequence?,
                               passwordConfirmation: CharSequence?) {
        // The validator returns a single code. Any code other than 7 goes to the view unchanged,
        // and nothing is sent to the repository.
        val result = resetInfoValidator.validate(msisdn, pin, password, passwordConfirmation)
        // 7 means all fields passed validation
        if (result != 7) {
            view.showValidationError(result)
            return
        }
        disposables += passwordResetRepository.changePassword(msisdn.toString(), pin.toString(),
                password.toString())
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe(
                        { model: PinRequestModel ->
                            view.apply {
                                // The branches are checked in order: inProgress before hasError,
                                // then hasData. A model that has none of the three flags changes
                                // nothing on screen.
                                when {
                                    model.inProgress -> showProgress()
                                    model.hasError -> handleError(model.error, this)
                                    model.hasData -> showSuccess()
                                }
                            }
                        },
                        {
                            handleError(it, view)
                        })
    }

    /**
     * Maps errors to view calls. A ResponseError of type 2 calls showServerError(code), type 1
     * calls showError(code), and type 3 calls showConnectionError. Any other type, any
     * non-ResponseError, and null all call showError(-1). Every case is logged as a warning.
     */
    private fun handleError(e: Throwable?, view: PasswordResetFinalView) {
        if (e is ResponseError) {
            when (e.errorType) {
                2 -> view.showServerError(e.code)
                1 -> view.showError(e.code)
                3 -> view.showConnectionError()
                else -> view.showError(-1)
            }
        } else {
            view.showError(-1)
        }
        Timber.w(e, "Failed")
    }

}
