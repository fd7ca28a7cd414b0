/*
 * Models an address as a list of text lines with a type label.
 */
package net.landevan.libcommon.model.contacts

interface IAddress {
    val address: List<String>
    val type: String
}
