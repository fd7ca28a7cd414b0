/*
 * Supplies the user-visible names for the four notification channels.
 */
package net.landevan.libpersonal.messaging.notifications

interface ChannelNameProvider {
    val progressChannel: String
    val errorChannel: String
    val infoChannel: String
    val mediaChannel: String
}
