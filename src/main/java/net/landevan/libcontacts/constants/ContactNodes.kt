package net.landevan.libcontacts.constants

/**
 * Holds the vCard property names of the IM types this library reads and writes.
 */
object ContactNodes {
    /**
     * vCard property names of the supported IM types
     */
    val im = arrayOf("X-AIM", "X-GOOGLE-TALK", "X-ICQ", "X-JABBER", "X-MSN", "X-NETMEETING", "X-QQ", "X-SKYPE-USERNAME", "X-YAHOO")

}
