/*
 * Builds PermaFailureCheckerImpl for toothpick, resolving the API service and the upload queue
 * data source from the requesting scope.
 */
package net.landevan.libpersonal.features.transfers.uploads

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.api.CloudApiService

class `PermaFailureCheckerImpl$$Factory` : Factory<PermaFailureCheckerImpl> {
  override fun hasScopeAnnotation() = false
  override fun hasProvidesSingletonInScopeAnnotation() = false
  override fun getTargetScope(container: Scope) = container
  /**
   * Both dependencies are fetched at once here, unlike the Lazy handles QueueStatusManager
   * receives.
   */
  override fun createInstance(container: Scope): PermaFailureCheckerImpl {
    val scope = getTargetScope(container)
    return PermaFailureCheckerImpl(
      scope.getInstance(CloudApiService::class.java),
      scope.getInstance(UploadQueueDataSource::class.java)
    )
  }
}
