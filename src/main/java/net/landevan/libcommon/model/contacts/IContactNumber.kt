/*
 * A phone number with an integer preference value and a type label.
 */
package net.landevan.libcommon.model.contacts

interface IContactNumber {
    val num: String
    val pref: Int
    val type: String
}
