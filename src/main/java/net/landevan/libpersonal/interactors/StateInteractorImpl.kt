/*
 * Answers login questions from two sources: the session key and the userLoggedIn flag kept by the
 * preference manager.
 */
package net.landevan.libpersonal.interactors

import javax.inject.Inject

import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class StateInteractorImpl @Inject constructor(
    private val preferenceManager: CloudPreferenceManager,
    private val session: ISessionModel
) : StateInteractor {
    override fun isUserLogged(): Boolean {
        // A key made only of whitespace counts as not logged in.
        return session.key.isNotBlank()
    }

    override fun clearStaleSession() {
        // The account is refreshed before the username is checked, and its state is cleared only
        // when displayUsername is blank.
        preferenceManager.refreshAccount()
        if (session.displayUsername.isBlank()) {
            preferenceManager.clearAccountState()
        }
    }

    override fun isSavedState(): Boolean {
        return preferenceManager.userLoggedIn
    }

}
