/*
 * Builds colon-joined string keys for a contact's accounts, related sources and per-account
 * contact id.
 */
package net.landevan.libcontacts.model.extensions

import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.model.ContactContainer

fun ContactContainer.nonEmptyAccountKeys(): List<String> {
    return accounts
        .filterNot { it.isEmpty() }
        .map { "${it.type}:${it.name}" }
}

/**
 * Repeated keys are dropped, keeping first-occurrence order; account keys are not deduplicated.
 */
fun ContactContainer.relatedSourceKeys(): List<String> {
    return relatedSources
        .filterNot { it.isEmptySource() }
        .map { "${it.sourceId}:${it.accountType}:${it.accountName}" }
        .distinct()
}

/**
 * For example, cloudId 42 with type t and name n gives 42:t:n.
 */
fun ContactContainer.contactIdFor(account: IAccountInfo): String {
    return "$cloudId:${account.accountType}:${account.accountName()}"
}
