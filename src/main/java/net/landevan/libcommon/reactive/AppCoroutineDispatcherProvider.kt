package net.landevan.libcommon.reactive

import kotlinx.coroutines.Dispatchers

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.rx2.asCoroutineDispatcher

class AppCoroutineDispatcherProvider @Inject constructor(
        private val appRxSchedulers: AppRxSchedulers
) : Provider<AppCoroutineDispatchers> {
    /**
     * Each call wraps the schedulers in fresh dispatcher objects.
     */
    override fun get(): AppCoroutineDispatchers {
        // The main dispatcher comes from Dispatchers.Main, not from the Rx main scheduler.
        val main = Dispatchers.Main
        val network = appRxSchedulers.network.asCoroutineDispatcher()
        val disk = appRxSchedulers.disk.asCoroutineDispatcher()

        val scanner = appRxSchedulers.scanner.asCoroutineDispatcher()
        val cache = appRxSchedulers.cache.asCoroutineDispatcher()
        // the database dispatcher is built on the database scheduler
        val database = appRxSchedulers.database.asCoroutineDispatcher()

        return AppCoroutineDispatchers(main, network, scanner = scanner, cache = cache,
                database = database, disk = disk)
    }
}
