/*
 * Display contract with a name line and a number line per contact.
 */
package net.landevan.libpersonal.features.contacts.contactlist.entities

interface IContact {
    val nameText: String
    val numberText: String
}
