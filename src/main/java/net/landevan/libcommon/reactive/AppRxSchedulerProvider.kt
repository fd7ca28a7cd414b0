/*
 * Builds the app's set of Rx schedulers. Scanner, cache and database each get their own
 * single-thread executor, created once per provider, so every get() returns the same three
 * schedulers. Work on each of them runs one task at a time, in submission order. Main is the
 * Android main thread, and network and disk both use RxJava's shared io scheduler.
 */
package net.landevan.libcommon.reactive

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

import javax.inject.Inject
import javax.inject.Provider

import net.landevan.libcommon.android.prepareLooper

class AppRxSchedulerProvider @Inject constructor() : Provider<AppRxSchedulers> {
    // each single-thread scheduler prepares a looper on its worker thread
    private val scannerScheduler: Scheduler = Schedulers.from(
        Executors.newSingleThreadExecutor {
            Thread(it, "scanner")
        }
    ).apply {
        // This is queued first on the single worker thread, so prepareLooper runs there before any
        // task scheduled later.
        scheduleDirect {
            prepareLooper()
        }
    }

    private val cacheScheduler: Scheduler = Schedulers.from(
        Executors.newSingleThreadExecutor {
            Thread(it, "cache")
        }
    ).apply {
        scheduleDirect {
            prepareLooper()
        }
    }

    private val databaseScheduler: Scheduler = Schedulers.from(
        Executors.newSingleThreadExecutor {
            Thread(it, "database")
        }
    ).apply {
        scheduleDirect {
            prepareLooper()
        }
    }

    override fun get(): AppRxSchedulers {
        val main = AndroidSchedulers.mainThread()
        val network = Schedulers.io().apply { prepareLooper() }
        val scanner = scannerScheduler
        val cache = cacheScheduler
        val database = databaseScheduler
        val disk = Schedulers.io().apply { prepareLooper() }
        return AppRxSchedulers(main, network, scanner, cache, database, disk)
    }
}
