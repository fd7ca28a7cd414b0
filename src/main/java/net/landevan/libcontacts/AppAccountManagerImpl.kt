/*
 * Keeps a single account of the app's type on the phone, named for the current user. At login the
 * account is made to exist: all accounts of that type are removed first, then the new one is added
 * and marked syncable for contacts.
 */
package net.landevan.libcontacts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.provider.ContactsContract
import javax.inject.Inject
import net.landevan.libcommon.session.IAccountInfo
import timber.log.Timber

/**
 * Keeps one account of the app's account type, named after the signed-in user, through the
 * phone's AccountManager, with contacts syncable.
 */
class AppAccountManagerImpl @Inject constructor(
    private val accountManager: AccountManager,
    private val accountInfo: IAccountInfo
) : AppAccountManager {

    override fun onUserLoggedIn() = createAccountIfNeeded()

    override fun createAccountIfNeeded() {
        val account = Account(accountInfo.accountName(), accountInfo.accountType)
        // Account equality covers both name and type, so if the same user's account already exists
        // the method returns early and nothing is removed.
        if (account in accountManager.getAccountsByType(account.type)) return
        // A different user's account is replaced by the one of the user signed in now.
        invalidateAccount()
        val added = accountManager.addAccountExplicitly(account, null, null)
        ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1)
        Timber.d("Account ${account.name} added $added")
    }

    override fun invalidateAccount() {
        accountManager.getAccountsByType(accountInfo.accountType).forEach { accountManager.removeAccountExplicitly(it) }
    }
}
