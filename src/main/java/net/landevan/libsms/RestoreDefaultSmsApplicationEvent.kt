/*
 * Holds a single string, defaultSmsApp, as an immutable event payload.
 */
package net.landevan.libsms

class RestoreDefaultSmsApplicationEvent(public val defaultSmsApp: String)
