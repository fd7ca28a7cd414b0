/*
 * Declares TransferTags as an empty singleton object with no members.
 */
package net.landevan.libapi

object TransferTags
