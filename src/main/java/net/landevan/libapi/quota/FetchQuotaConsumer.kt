/*
 * Converts each received usage to a quota and writes it into the repository's quota property.
 */
package net.landevan.libapi.quota

import io.reactivex.functions.Consumer

class FetchQuotaConsumer : Consumer<Usage> {
    lateinit var repository: QuotaRepositoryImpl

    override fun accept(usage: Usage?) {
        repository.quota = repository.toQuota(usage!!)
    }
}
