/*
 * Exposes the quota both as a Single and as a property, together with refresh and usage saving.
 */
package net.landevan.libapi.quota

import io.reactivex.Single

interface QuotaRepository {
  fun refresh()

  fun saveUsage(usage: Usage)

  fun getQuota(): Single<QuotaModel>

  val quota: QuotaModel
}
