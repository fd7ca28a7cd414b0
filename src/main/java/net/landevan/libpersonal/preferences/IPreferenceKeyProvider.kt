/*
 * Supplies the preference key that ContactPreferenceManagerImpl reads and clears for contact
 * auto-backup.
 */
package net.landevan.libpersonal.preferences

interface IPreferenceKeyProvider {
    fun getPreferenceKey(): String
}
