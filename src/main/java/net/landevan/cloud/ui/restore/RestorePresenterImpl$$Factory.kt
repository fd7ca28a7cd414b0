package net.landevan.cloud.ui.restore

import toothpick.Factory

/**
 * The registry's name for RestorePresenterImplFactory.
 */
class `RestorePresenterImpl$$Factory` : Factory<RestorePresenterImpl> by RestorePresenterImplFactory()
