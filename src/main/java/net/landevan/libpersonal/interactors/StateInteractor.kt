/*
 * Contract for checking login state and clearing stale account data.
 */
package net.landevan.libpersonal.interactors

interface StateInteractor {
    fun isUserLogged(): Boolean
    fun clearStaleSession()
    fun isSavedState(): Boolean
}
