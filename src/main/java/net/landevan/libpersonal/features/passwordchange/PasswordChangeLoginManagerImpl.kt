/*
 * Applies the two follow-up actions of a password change by handing the new password to
 * CloudPreferenceManager and posting a LogoutEvent on the shared RxBus, so callers never use
 * either dependency directly.
 */
package net.landevan.libpersonal.features.passwordchange

import javax.inject.Inject

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.network.session.LogoutEvent
import net.landevan.libpersonal.preferences.CloudPreferenceManager

/**
 * Implementation of [PasswordChangeLoginManager]
 */
class PasswordChangeLoginManagerImpl @Inject constructor(
    private val bus: RxBus,
    private val preferenceManager: CloudPreferenceManager
): PasswordChangeLoginManager {

    override fun updatePassword(newPassword: String) {
        preferenceManager.updateUserPassword(newPassword)
    }

    override fun logout() {
        // The method only posts the event; whatever subscribes to LogoutEvent on the bus carries
        // out the logout.
        bus.post(LogoutEvent(navigate = true))
    }
}
