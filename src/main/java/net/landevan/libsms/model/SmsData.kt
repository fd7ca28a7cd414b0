/*
 * Pairs conversations with selected addresses. Both accessors return the stored lists.
 */
package net.landevan.libsms.model

data class SmsData(
    val conversations: List<SmsConversation>,
    val selectedAddresses: List<String>
) {
    fun conversationList() = conversations
    fun addressList() = selectedAddresses
}
