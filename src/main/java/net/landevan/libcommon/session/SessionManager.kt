package net.landevan.libcommon.session

/**
 * Controls the current session: start, set, validity check, refresh and logout.
 */
interface SessionManager {
	fun start()
	fun setSession(sessionInfo: SessionInfo)
	fun isValid(): Boolean
	fun refresh()
	fun logout()
}
