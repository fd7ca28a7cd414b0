/*
 * Wraps the password reset API calls as streams of PinRequestModel states. Each stream first emits
 * an in-progress model, then a data model or an error model. Failures after checkForApiFailures
 * are turned into error models rather than ending the stream with an error, so subscribers receive
 * only values and completion.
 */
package net.landevan.libpersonal.features.passwordreset

import io.reactivex.Flowable

import java.io.IOException

import javax.inject.Inject

import net.landevan.libapi.api.PasswordResetApi
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.checkForApiFailures

import retrofit2.HttpException

class PasswordResetRepository @Inject constructor(private val passwordResetApi: PasswordResetApi) {

    fun requestPin(
        msisdn: String
    ): Flowable<PinRequestModel> {
        // data is true only when the response code is 200; any other code that gets past
        // checkForApiFailures yields a data model holding false.
        return passwordResetApi.requestPin(msisdn)
            .checkForApiFailures()
            .map { PinRequestModel.dataModel(it.code == 200) }
            .onErrorReturn { error -> PinRequestModel.errorModel(error.toResponseError()) }
            .toFlowable()
            .startWith(PinRequestModel.inProgress())
    }

    fun changePassword(msisdn: String, pin: String, password: String): Flowable<PinRequestModel> {
        return passwordResetApi.resetPassword(
            pin = pin,
            password = password,
            msisdn = msisdn
        )
            .checkForApiFailures()
            .map { PinRequestModel.dataModel(it.code == 200) }
            .onErrorReturn { error -> PinRequestModel.errorModel(error.toResponseError()) }
            .toFlowable()
            .startWith(PinRequestModel.inProgress())
    }


    /**
     * HTTP and IO failures become ResponseError values, an existing ResponseError is kept as it
     * is, and any other Throwable passes through unchanged.
     */
    private fun Throwable.toResponseError() = when (this) {
        is HttpException -> ResponseError.httpError(this.code(), this.message())
        is ResponseError -> this
        is IOException -> ResponseError.ioError()
        else -> this
    }
}
