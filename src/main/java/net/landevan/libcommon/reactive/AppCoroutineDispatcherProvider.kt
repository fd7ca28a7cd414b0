package net.landevan.libcommon.reactive

import f.b.a.h1.c_2

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.experimental.rx2.asCoroutineDispatcher

class AppCoroutineDispatcherProvider @Inject constructor(
        private val appRxSchedulers: AppRxSchedulers
) : Provider<AppCoroutineDispatchers> {
    /**
     * Each call wraps the schedulers in fresh dispatcher objects.
     */
    override fun get(): AppCoroutineDispatchers {
        // The main dispatcher comes from c_2.a(), not from the Rx main scheduler.
        val main = c_2.a()
        val network = appRxSchedulers.network.asCoroutineDispatcher()
        val disk = appRxSchedulers.disk.asCoroutineDispatcher()

        val scanner = appRxSchedulers.scanner.asCoroutineDispatcher()
        val cache = appRxSchedulers.cache.asCoroutineDispatcher()
        // the database dispatcher is built on the cache scheduler
        val database = appRxSchedulers.cache.asCoroutineDispatcher()

        return AppCoroutineDispatchers(main, network, scanner = scanner, cache = cache,
                database = database, disk = disk)
    }
}
