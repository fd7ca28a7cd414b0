package net.landevan.libpersonal.features.transfers.queue

import com.birbit.android.jobqueue.JobManager

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.interactors.CancelInteractor

/**
 * Dependency factory: not a singleton, and resolves in the given scope unchanged.
 */
class `QueueStatusManager$$Factory` : Factory<QueueStatusManager> {
  override fun b() = false
  override fun a() = false
  override fun b(container: Scope) = container
  /**
   * The first three dependencies are fetched eagerly; JobManager and CancelInteractor are fetched
   * through b so the manager receives them as Lazy.
   */
  override fun a(container: Scope) = b(container).run {
    QueueStatusManager(
      a(UploadQueueDataSource::class.java),
      a(DownloadQueueDataSource::class.java),
      a(QueueStatusModel::class.java),
      b(JobManager::class.java),
      b(CancelInteractor::class.java)
    )
  }
}
