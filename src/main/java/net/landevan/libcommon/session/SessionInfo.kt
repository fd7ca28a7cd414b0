/*
 * Holds one logged-in session's identity, credentials, timing values and network flag as an
 * immutable value. Two instances are equal only when all ten fields match, and the hash is built
 * from the same fields.
 */
package net.landevan.libcommon.session

class SessionInfo(
		val id: Long,
		val username: String,
		val displayUsername: String,
		val timeLeft: Long,
		val sessionId: String,
		val key: String,
		val password: String,
		val now: Long,
		val oauthData: String,
		val cellular: Boolean) {

	/**
	 * Prints only sessionId, id and displayUsername, leaving out the credential fields key,
	 * password and oauthData.
	 */
	override fun toString(): String =
			"[$sessionId] ($id) $displayUsername"

	override fun equals(other: Any?): Boolean =
			when {
				this === other -> true
				other !is SessionInfo -> false
				else -> id == other.id
						&& username == other.username
						&& displayUsername == other.displayUsername
						&& timeLeft == other.timeLeft
						&& sessionId == other.sessionId
						&& key == other.key
						&& password == other.password
						&& now == other.now
						&& oauthData == other.oauthData
						&& cellular == other.cellular
			}

	/**
	 * Folds the fields in declaration order with multiplier 31, which keeps it consistent with
	 * equals; cellular adds 1 or 0.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + username.hashCode()
		result = 31 * result + displayUsername.hashCode()
		result = 31 * result + timeLeft.hashCode()
		result = 31 * result + sessionId.hashCode()
		result = 31 * result + key.hashCode()
		result = 31 * result + password.hashCode()
		result = 31 * result + now.hashCode()
		result = 31 * result + oauthData.hashCode()
		result = 31 * result + if (cellular) 1 else 0
		return result
	}
}
