/*
 * Exposes whether a settings switch is on through one boolean query.
 */
package net.landevan.libpersonal.interactors

interface SettingsSwitchInteractor {

    fun isEnabled(): Boolean
}
