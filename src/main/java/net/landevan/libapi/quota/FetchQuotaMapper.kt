/*
 * Ignores the incoming usage and returns a Single that reads the repository's bytesFree when
 * subscribed.
 */
package net.landevan.libapi.quota

import io.reactivex.Single
import io.reactivex.functions.Function
import kotlinx.coroutines.rx2.rxSingle

class FetchQuotaMapper : Function<Usage, Single<Long>> {
    lateinit var repository: QuotaRepositoryImpl

    override fun apply(usage: Usage): Single<Long> {
        return rxSingle { repository.quota.bytesFree }
    }
}
