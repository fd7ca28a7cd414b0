package net.landevan.libsms.model

data class SmsConversation(
    val messages: Long,
    val lastConversation: String,
    val address: String,
    /**
     * If contact permission is given this will hold a value of cached contact.
     */
    val displayName: String
) {
    /*
    Whenever this object is matched with a new previous object only
    the recency / messages should be ignored.
     */
    override fun equals(other: Any?) = when {
        // Equality and hash use only address, so two conversations with different counts or names
        // are treated as the same item.
        this === other -> true
        other?.javaClass != javaClass -> false
        address != (other as SmsConversation).address -> false
        else -> true
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }
}
