/*
 * Builds QueueStatusManager for toothpick from the requesting scope itself, since the factory
 * reports no scope annotation.
 */
package net.landevan.libpersonal.features.transfers.queue

import com.birbit.android.jobqueue.JobManager

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.interactors.CancelInteractor

class `QueueStatusManager$$Factory` : Factory<QueueStatusManager> {
  override fun hasScopeAnnotation() = false
  override fun hasProvidesSingletonInScopeAnnotation() = false
  override fun getTargetScope(container: Scope) = container
  /**
   * The JobManager and CancelInteractor go in as Lazy handles, matching the manager's by-lazy
   * fields, while the data sources and QueueStatusModel are resolved at once.
   */
  override fun createInstance(container: Scope) = getTargetScope(container).run {
    QueueStatusManager(
      getInstance(UploadQueueDataSource::class.java),
      getInstance(DownloadQueueDataSource::class.java),
      getInstance(QueueStatusModel::class.java),
      getLazy(JobManager::class.java),
      getLazy(CancelInteractor::class.java)
    )
  }
}
