/*
 * Returns the first related value whose key contains accountType, else an empty string.
 */
package net.landevan.libapi.responses.model.contacts

fun Contact.getCloudId(accountType: String): String {
    val cloudId = this.related
        .filter { (key, _) -> key.contains(accountType)}
        .map { (_, value) -> value }
        .firstOrNull()

    return cloudId ?: ""
}
