/*
 * Presenter for the web-based login flow, where the view passes each URL it loads to isHandledUrl.
 * A URL on the login path carries a "data" query parameter, which is sent to loginWithData on an
 * IO thread while results come back on the main thread. Each answered item clears local data if a
 * different user signed in and then navigates. Errors become a resource string for the view, and
 * completion stores the data in the session and marks the user logged in. resolveUrl only
 * delegates to the language interactor.
 */
package net.landevan.cloud.ui.login.oauth

import net.landevan.appcommon.mvp.view
import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.cloud.ui.login.ErrorUtil
import net.landevan.cloud.ui.login.ILoginCustomizer
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.exceptions.isApi
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libcontacts.AppAccountManager
import net.landevan.libpersonal.interactors.ClearApplicationDataInteractor
import net.landevan.libpersonal.preferences.CloudPreferenceManager

import okhttp3.HttpUrl

import timber.log.Timber

class OAuthLoginPresenterImpl @Inject constructor(
        private val controller: LoginUseCase,
        private val context: Context,
        private val session: ISessionModel,
        private val preferences: CloudPreferenceManager,
        private val clearApplicationDataInteractor: ClearApplicationDataInteractor,
        private val loginCustomizer: ILoginCustomizer,
        private val languageInteractor: GetDefaultLanguageInteractor,
        private val appAccountManager: AppAccountManager
) : BasePresenter<OAuthLoginView>(), OAuthLoginPresenter {

    /**
     * Calls languageInteractor as a function and returns its result unchanged.
     */
    override fun resolveUrl(url: String): String = languageInteractor(url)

    /**
     * Returns true only for non-blank URLs containing the login path, and for those it also starts
     * a login, so every matching call sends a new request.
     */
    override fun isHandledUrl(url: String): Boolean {
        val isHandled = url.isNotBlank() && url.contains("/cloudia_api/core/login")

        if (isHandled) {
            // A matching URL that fails to parse, or that has no "data" parameter, throws here
            // before any request is made and before the method returns.
            val parsedUrl = HttpUrl.parse(url) ?: throw RuntimeException("Failed to parse URL")
            val data = parsedUrl.queryParameter("data") ?: throw RuntimeException("Data payload was empty")
            // If "msisdn=" is absent, the msisdn is empty; otherwise it ends at the next field.
            val msisdn = data.substringAfter("msisdn=", "").substringBefore('&')

            // The subscription goes into the BasePresenter disposables and is not kept anywhere
            // else.
            disposables += controller.loginWithData(data)
                    .subscribeOn(Schedulers.io())
                    // The loading state is passed over: the account is checked once the login answered.
                    .skip(1)
                    // A refused login comes as an item holding the error: it goes to onError, not on as signed in.
                    .doOnNext { if (it.hasError()) throw it.getError() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Runs for every item after the first one that carries no error, so
                        // navigation happens before completeLogin has stored the session data.
                        handleMsisdn(msisdn)
                    }, {
                        onError(it)
                    }, {
                        // Reached only if the stream ends without an error, after every onNext
                        // call has run.
                        completeLogin(data)
                    })
        }

        return isHandled
    }

    /**
     * Stores the raw login data in the session, syncs the backup settings, and sets userLoggedIn
     * last, after invalidateAccount has run.
     */
    private fun completeLogin(data: String) {
        appAccountManager.invalidateAccount()
        session.oAuthData = data
        preferences.syncBackupSettings()
        preferences.userLoggedIn = true
    }

    /**
     * Compares the stored userMail with the received msisdn by substring. For example, stored
     * "4915112345" and received "12345" keep the data, while received "999" clears it. An empty
     * msisdn is contained in any string, so it never triggers a cleanup.
     */
    private fun handleMsisdn(msisdn: String) {
        val storedMsisdn = preferences.userMail

        // Only cleanup if there WAS saved data
        if (storedMsisdn.isNotBlank() && !storedMsisdn.contains(msisdn)) {
            // The user has logged in as someone else. Remove all data.
            Timber.d("[OAuth] stored [%s] received msisdn [%s]", storedMsisdn, msisdn)
            clearApplicationDataInteractor.execute()
        }

        // isFirstLogin is read after any cleanup and passed to the view as its isWizard flag.
        val initialLogin = preferences.isFirstLogin
        view.navigateAfterLogin(initialLogin)
    }

    /**
     * Only API ResponseErrors get text; every other error reaches the view as an empty message.
     */
    private fun onError(throwable: Throwable) {
        var message = ""

        if (throwable is ResponseError) {
            if (throwable.isApi) {
                val code: Int = throwable.code
                // The customizer returns 0 to mean no override, and ErrorUtil then supplies the
                // resource for the code.
                val responseRes: Int = loginCustomizer.getErrorResponse(code)
                message = context.resources.getString(if (responseRes != 0) responseRes else ErrorUtil.getResourceForCode(code))
            }
        }

        view.showError(message)
    }

    companion object
}
