/*
 * An SMS record whose properties match the provider's columns. Every property has a default value.
 */
package net.landevan.libsms.model

data class SmsModel(
    val key: String? = null,
    val address: String = "",
    val type: Int = 0,
    val body: String? = null,
    val date: Long = 0,
    val dateSent: Long = 0,
    val read: Int = 0,
    val subject: String? = null
)
