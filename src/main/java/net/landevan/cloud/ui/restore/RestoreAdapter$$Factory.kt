package net.landevan.cloud.ui.restore

import toothpick.Factory

/**
 * The registry's name for RestoreAdapterFactory.
 */
class `RestoreAdapter$$Factory` : Factory<RestoreAdapter> by RestoreAdapterFactory()
