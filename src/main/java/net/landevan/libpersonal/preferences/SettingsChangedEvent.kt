/*
 * Immutable event naming which media settings changed; every flag defaults to false when omitted.
 */
package net.landevan.libpersonal.preferences

data class SettingsChangedEvent(val video: Boolean = false,
                                val audio: Boolean = false,
                                val photo: Boolean = false,
                                val contacts: Boolean = false)
