package net.landevan.libcommon.session

/**
 * Controls the current session: login, the logged-in check, restore, logout and clearing.
 */
interface SessionManager {
	fun isLoggedIn(): Boolean
	fun login(sessionInfo: SessionInfo)
	fun restoreSession()
	fun isMobileLoginEnabled(): Boolean
	fun logout()
	fun clearSession()
}
