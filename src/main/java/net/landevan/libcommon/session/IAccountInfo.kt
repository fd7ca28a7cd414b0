/*
 * Describes an account by its type and a name read on demand.
 */
package net.landevan.libcommon.session

interface IAccountInfo {
    val accountType: String
    val accountName: () -> String
}
