/*
 * Keeps the state of a login session: identity, credential and account fields plus a retry
 * counter. The session id is read and written under a private lock, the counter is atomic, and the
 * other properties are plain fields with no locking.
 */
package net.landevan.libapi.session

import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionModel @Inject constructor() : ISessionModel {
    private val lock = Any()
    private var sessionIdValue: String = ""
    private val numberOfRetries = AtomicInteger(0)

    override val sessionId: String
        get() = synchronized(lock) { sessionIdValue }

    override fun setSessionId(sessionId: String) = synchronized(lock) { this.sessionIdValue = sessionId }

    override var userId: Int = 0
    override var key: String = ""
    override var oAuthData: String = ""
    override var userPassword: String = ""
    override var displayUsername: String = ""
    override var username: String = ""
    override var accountTimeLeft: Long = 0
    override var uuid: String = ""
    override var friendlyName: String = ""
    override var offset: Long = 0

    /**
     * Reads the same counter as retryCount(), so incrementing or setting retries changes this
     * value too.
     */
    override val loginState: Int
        get() = numberOfRetries.get()

    /**
     * Increments the number of retries and returns the new count.
     */
    override fun incrementNumberOfRetries(): Int = numberOfRetries.incrementAndGet()

    override fun retryCount(): Int = numberOfRetries.get()

    override fun setNumberOfRetries(numberOfRetries: Int) {
        this.numberOfRetries.set(numberOfRetries)
    }

    /**
     * Leaves displayUsername, accountTimeLeft, uuid, friendlyName, offset and the retry counter
     * unchanged.
     */
    override fun clear() {
        userId = 0
        sessionIdValue = ""
        key = ""
        oAuthData = ""
        userPassword = ""
        username = ""
    }
}
