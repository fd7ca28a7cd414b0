/*
 * Copies a SessionInfo into an ISessionModel and resets its retry count to zero.
 */
package net.landevan.libapi.session

import org.threeten.bp.Instant
import net.landevan.libcommon.session.SessionInfo

fun ISessionModel.setup(sessionInfo: SessionInfo) {
    this.displayUsername = sessionInfo.displayUsername
    this.username = sessionInfo.username
    this.userPassword = sessionInfo.password
    this.setSessionId(sessionInfo.sessionId)
    this.accountTimeLeft = sessionInfo.timeLeft
    this.key = sessionInfo.key
    this.userId = sessionInfo.id.toInt()
    // The offset is local time minus server time; for example, local 1,000,500 ms and server
    // 1,000,000 ms gives 500.
    this.offset = Instant.now().toEpochMilli() - sessionInfo.now
    this.setNumberOfRetries(0)
}
