package net.landevan.cloud.ui.preferences

/**
 * Customisation hook for the settings screen; a build binds its own implementation in the
 * customization module.
 */
interface CustomPreferenceScreenProvider
