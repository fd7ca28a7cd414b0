package net.landevan.cloud.ui.preferences

import javax.inject.Inject

/** This flavour adds nothing to the settings screen. */
class CustomPreferenceScreenProviderImpl @Inject constructor() : CustomPreferenceScreenProvider
