/*
 * An email address with an integer preference value and a type label.
 */
package net.landevan.libcommon.model.contacts

interface IEmail {
    val pref: Int
    val type: String
    val email: String
}
