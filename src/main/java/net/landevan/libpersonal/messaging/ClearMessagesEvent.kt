/*
 * Marker event posted on the bus to clear messages already shown.
 */
package net.landevan.libpersonal.messaging

class ClearMessagesEvent
