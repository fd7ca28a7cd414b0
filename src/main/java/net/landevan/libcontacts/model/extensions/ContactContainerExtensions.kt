/*
 * Converts each kind of data in a ContactContainer into a list of ContentValues, one per item, by
 * calling toContentValues on every element and keeping list order.
 */
package net.landevan.libcontacts.model.extensions

import net.landevan.libcontacts.model.ContactContainer

fun ContactContainer.nameValues() = names.map { it.toContentValues() }

fun ContactContainer.organizationValues() = organizations.map { it.toContentValues() }

/**
 * A null photo gives an empty list instead of a null entry; otherwise the list holds exactly one
 * value.
 */
@Throws(CloneNotSupportedException::class)
fun ContactContainer.photoValues() = listOfNotNull(photo).map { it.toContentValues() }

fun ContactContainer.phoneValues() = phones.map { it.toContentValues() }

fun ContactContainer.mailValues() = mails.map { it.toContentValues() }

fun ContactContainer.imAddressValues() = imAddresses.map { it.toContentValues() }

fun ContactContainer.postalValues() = postalList.map { it.toContentValues() }

fun ContactContainer.eventValues() = events.map { it.toContentValues() }

fun ContactContainer.noteValues() = notes.map { it.toContentValues() }

fun ContactContainer.websiteValues() = websites.map { it.toContentValues() }

fun ContactContainer.nicknameValues() = nicknames.map { it.toContentValues() }
