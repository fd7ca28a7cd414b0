package net.landevan.cloud.ui.preferences

/**
 * What a flavour adds to the settings screen; bound by CustomizationModule. The settings screen
 * asks nothing of it yet.
 */
interface CustomPreferenceScreenProvider
