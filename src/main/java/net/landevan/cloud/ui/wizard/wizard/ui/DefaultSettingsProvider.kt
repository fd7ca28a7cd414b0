/*
 * Source of the integer code for the wizard's preselected network option.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

interface DefaultSettingsProvider {
    fun getDefaultSetting() : Int
}
