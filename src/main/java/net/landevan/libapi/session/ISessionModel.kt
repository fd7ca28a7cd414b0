package net.landevan.libapi.session

interface ISessionModel {

    var userPassword: String
    var username: String
    var displayUsername: String
    var userId: Int
    var key: String
    var accountTimeLeft: Long
    /**
     * Read-only here; setSessionId is the only way this interface offers to change it.
     */
    val sessionId: String
    var uuid: String
    var friendlyName: String
    var oAuthData: String
    /**
     * Difference between local clock and server time, set in setup.
     */
    var offset: Long

    val loginState: Int

    fun retryCount(): Int

    fun incrementNumberOfRetries(): Int

    fun setNumberOfRetries(numberOfRetries: Int)

    /**
     * Sets the current sessionId for this user
     *
     * @param sessionId the id to set
     */
    fun setSessionId(sessionId: String = "")

    fun clear()

}
