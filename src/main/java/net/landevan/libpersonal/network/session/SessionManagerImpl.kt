/*
 * Handles sessions on top of the cloud preferences. login stores the new session and wipes local
 * data when a different user signs in. logout only posts a LogoutEvent on the bus, and
 * clearSession resets backup state and the session model. restoreSession, called by the ping when
 * no session id is set, only clears account state in preferences.
 */
package net.landevan.libpersonal.network.session

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.setup
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.session.SessionInfo
import net.landevan.libcommon.session.SessionManager
import net.landevan.libcontacts.AppAccountManager
import net.landevan.libpersonal.interactors.ClearApplicationDataInteractor
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class SessionManagerImpl @Inject constructor(
    private val preferenceManager: CloudPreferenceManager,
    private val appAccountManager: AppAccountManager,
    private val sessionModel: ISessionModel,
    private val clearApplicationDataInteractor: ClearApplicationDataInteractor,
    private val bus: RxBus
) : SessionManager {

    override fun isLoggedIn(): Boolean = preferenceManager.userLoggedIn

    override fun restoreSession() {
        preferenceManager.clearAccountState()
    }

    override fun login(sessionInfo: SessionInfo) {
        val userMail = preferenceManager.userMail
        val newUser = sessionInfo.displayUsername != userMail
        Timber.d("New user logged in ($newUser)")

        // Example: a stored mail of "A" and a display name of "B" mean a new user, so app data is
        // cleared and the logged-in flag reset first. A blank stored mail skips the wipe even
        // though newUser is true.
        if (newUser && userMail.isNotBlank()) {
            // User has changed so clear old data
            clearApplicationDataInteractor.execute()
            preferenceManager.setLoggedInState(false)
        }

        // The model is set up before the preferences are written. userLoggedIn becomes true only
        // after the session id is stored, and the account manager is told last.
        sessionModel.setup(sessionInfo)
        preferenceManager.syncBackupSettings()
        preferenceManager.accountTimeLeft = sessionInfo.timeLeft
        preferenceManager.storeSessionId(sessionInfo.sessionId)
        preferenceManager.userLoggedIn = true
        appAccountManager.onUserLoggedIn()
    }

    /**
     * Signing in over the mobile network follows the user's setting for using mobile data.
     */
    override fun isMobileLoginEnabled(): Boolean = preferenceManager.model.mobileSyncEnabled

    override fun logout() {
        Timber.d("Session manager logout was called")
        // Nothing is cleared here; the work is left to whatever listens for LogoutEvent.
        bus.post(LogoutEvent(true))
    }

    override fun clearSession() {
        preferenceManager.resetBackupState()
        sessionModel.clear()
    }
}
