/*
 * Maps each rating interface to its implementation class. None of the bindings is made a
 * singleton, so each injection creates new objects.
 */
package net.landevan.appcommon.ui.rating

import toothpick.config.Module

/**
 * Binds the rating prompt's manager and what it reads, in the scope of the screen that offers it.
 */
class RatingModule : Module() {
    init {
        bind(RatingManager::class.java).to(RatingManagerImpl::class.java)
        bind(RatingDataStore::class.java).to(RatingDataStoreImpl::class.java)
        bind(AppVersionProvider::class.java).to(AppVersionProviderImpl::class.java)
    }
}
