/*
 * Contract for cancelling session-bound background work when a user logs out.
 */
package net.landevan.cloud.service

interface StopServicesOnLogoutUseCase {
    fun stop()
}
