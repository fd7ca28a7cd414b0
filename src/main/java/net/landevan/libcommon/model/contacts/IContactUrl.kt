/*
 * A contact URL paired with a type label string.
 */
package net.landevan.libcommon.model.contacts

interface IContactUrl {
    val url: String
    val type: String
}
