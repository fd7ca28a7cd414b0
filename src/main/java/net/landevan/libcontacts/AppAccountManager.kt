/*
 * The contract for keeping the app's phone account in line with the login state.
 */
package net.landevan.libcontacts

/**
 * The app's own account on the phone, which holds the contacts it restores.
 */
interface AppAccountManager {
    fun onUserLoggedIn()

    fun createAccountIfNeeded()

    fun invalidateAccount()
}
