package net.landevan.libpersonal.features.transfers.uploads

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.api.CloudApiService

/**
 * Builds a new checker each time from the given scope, without scoping or caching.
 */
class `PermaFailureCheckerImpl$$Factory` : Factory<PermaFailureCheckerImpl> {
  override fun b() = false
  override fun a() = false
  override fun b(container: Scope) = container
  override fun a(container: Scope): PermaFailureCheckerImpl {
    val scope = b(container)
    return PermaFailureCheckerImpl(
      scope.a(CloudApiService::class.java),
      scope.a(UploadQueueDataSource::class.java)
    )
  }
}
