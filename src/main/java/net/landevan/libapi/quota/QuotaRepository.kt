package net.landevan.libapi.quota

import e.a.w

/**
 * Provides quota data as a stream and as a current snapshot.
 */
interface QuotaRepository {
  fun refresh()

  fun saveUsage(usage: Usage)

  fun getQuota(): w<QuotaModel>

  fun getCurrentQuota(): QuotaModel
}
