/*
 * Keeps the current quota model and supplies it from stored disk usage or the quota API. Every
 * network fetch persists its result to the store. refresh fetches in the background and then
 * replaces quota, while saveUsage persists and replaces it at once.
 */
package net.landevan.libapi.quota

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable
import javax.inject.Inject
import net.landevan.libapi.api.QuotaApi
import net.landevan.libcommon.reactive.AppRxSchedulers

class QuotaRepositoryImpl @Inject constructor(
    private val api: QuotaApi,
    private val store: DiskUsageStore,
    private val rxSchedulers: AppRxSchedulers
) : QuotaRepository {

    override var quota: QuotaModel = QuotaModel()
        internal set

    // Stored usage first; falls back to the server when nothing is stored.
    override fun getQuota(): Single<QuotaModel> {
        // A null from store.load() completes the Maybe empty, which is what switches to the
        // network fetch.
        return Maybe.fromCallable<Usage>(Callable { store.load() })
            .map { toQuota(it) }
            .switchIfEmpty(fetchUsage().map { toQuota(it) })
    }

    private fun fetchUsage(): Single<Usage> {
        return api.noBrowse()
            .map(FetchUsageMapper)
            .doOnSuccess(object : Consumer<Usage> {
                override fun accept(usage: Usage?) {
                    store.persist(usage!!)
                }
            })
    }

    /**
     * Only bytes and quota carry over; kilobytes and megabytes are dropped.
     */
    internal fun toQuota(usage: Usage): QuotaModel {
        return QuotaModel(usage.bytes, usage.quota)
    }

    override fun refresh() {
        // Fetches on the network scheduler and assigns quota on the disk scheduler; errors go to
        // RefreshQuotaErrorLogger rather than crashing the stream.
        fetchUsage().subscribeOn(rxSchedulers.network)
            .observeOn(rxSchedulers.disk)
            .subscribe(object : Consumer<Usage> {
                override fun accept(diskUsage: Usage?) {
                    quota = toQuota(diskUsage!!)
                }
            }, RefreshQuotaErrorLogger)
    }

    override fun saveUsage(usage: Usage) {
        store.persist(usage)
        quota = toQuota(usage)
    }
}
