/*
 * Holds one Rx scheduler for each kind of work: main, network, scanner, cache, database and disk.
 */
package net.landevan.libcommon.reactive

import io.reactivex.Scheduler

data class AppRxSchedulers(val main: Scheduler,
                           val network: Scheduler,
                           val scanner: Scheduler,
                           val cache: Scheduler,
                           val database: Scheduler,
                           val disk: Scheduler)
