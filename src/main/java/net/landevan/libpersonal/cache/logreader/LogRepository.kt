package net.landevan.libpersonal.cache.logreader

import io.reactivex.Single
import net.landevan.libpersonal.cache.logreader.model.LogData

/**
 * Processes remote logs and returns a list of actions to apply to the data cache.
 */
interface LogRepository {

    /**
     * Emits a single LogData with the deleted and renamed entries found since the last stored sync
     * point.
     */
    fun getLogData(): Single<LogData>
}
