/*
 * Account authenticator that accepts no real account operations.
 */
package net.landevan.libcontacts.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

import javax.inject.Inject

/**
 * The Context comes through injection, either from the Toothpick factory or directly from
 * AuthenticationService.
 */
class Authenticator @Inject constructor(context: Context) :
    AbstractAccountAuthenticator(context) {
    /**
     * editProperties, addAccount and confirmCredentials return null, so AccountManager gets no
     * result Bundle and no intent from them.
     */
    override fun editProperties(
        response: AccountAuthenticatorResponse,
        accountType: String
    ): Bundle? = null

    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String,
        requiredFeatures: Array<String>,
        options: Bundle
    ): Bundle? = null

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle
    ): Bundle? = null

    /**
     * getAuthToken, hasFeatures and updateCredentials throw UnsupportedOperationException instead
     * of answering, so callers of these operations get an exception back.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle = throw UnsupportedOperationException()

    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<String>
    ): Bundle = throw UnsupportedOperationException()

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle = throw UnsupportedOperationException()

    /**
     * With no label for any token type, this also returns null.
     */
    override fun getAuthTokenLabel(authTokenType: String): String? = null

}
