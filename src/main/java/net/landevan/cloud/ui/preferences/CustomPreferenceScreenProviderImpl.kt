package net.landevan.cloud.ui.preferences

import javax.inject.Inject

/**
 * The default settings screen, with nothing added.
 */
class CustomPreferenceScreenProviderImpl @Inject constructor() : CustomPreferenceScreenProvider
