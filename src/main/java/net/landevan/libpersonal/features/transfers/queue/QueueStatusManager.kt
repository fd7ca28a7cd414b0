/*
 * Drives background transfer jobs from the shared pause state: on construction the manager
 * registers itself with QueueStatusModel, so each toggle reaches onPauseStateChanged. Resuming
 * queues upload and download jobs through enqueueUpload and enqueueDownload, which add a job to
 * the JobManager only when the matching data source allows it; pausing releases the cancel
 * interactor instead.
 */
package net.landevan.libpersonal.features.transfers.queue

import com.birbit.android.jobqueue.JobManager

import javax.inject.Inject

import toothpick.Lazy

import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.interactors.CancelInteractor
import net.landevan.libpersonal.jobs.DownloadJob
import net.landevan.libpersonal.jobs.UploadJob

class QueueStatusManager @Inject constructor(
  private val uploadQueueDataSource: UploadQueueDataSource,
  private val downloadQueueRepository: DownloadQueueDataSource,
  queueStatusModel: QueueStatusModel,
  manager: Lazy<JobManager>,
  cancelUserCase: Lazy<CancelInteractor>
) : QueueStatusModel.PauseStateChangeListener {
  /**
   * Both collaborators resolve from their Lazy providers on first use, so building this manager
   * does not create them.
   */
  private val cancelInteractor: CancelInteractor by lazy { cancelUserCase.get() }
  private val jobManager: JobManager by lazy { manager.get() }

  fun cancelAllJobs() {
    // The job manager clears only off the main thread, where the app's service asks for it.
    Thread { jobManager.clear() }.start()
  }

  /**
   * The call order sets the job submission order: prioritySmall uploads for types 1 to 3 first,
   * then downloads 1 to 4, then normal uploads.
   */
  fun enqueueAllTypes() {
    enqueueUpload(1, true)
    enqueueUpload(2, true)
    enqueueUpload(3, true)
    enqueueDownload(1)
    enqueueDownload(2)
    enqueueDownload(3)
    enqueueDownload(4)
    enqueueUpload(1)
    enqueueUpload(2)
    enqueueUpload(3)
    enqueueUpload(1)
  }

  override fun onPauseStateChanged(paused: Boolean) {
    if (paused) {
      cancelInteractor.release()
    } else {
      enqueueAllTypes()
    }
  }

  init {
    queueStatusModel.addPauseStateChangeListener(this)
  }

  fun enqueueDownload(type: Int) {
    if (downloadQueueRepository.containsId(type)) {
      jobManager.addJobInBackground(DownloadJob(type))
    }
  }

  fun enqueueUpload(
    type: Int,
    prioritySmall: Boolean = false
  ) {
    if (uploadQueueDataSource.canEnqueue(type, prioritySmall)) {
      jobManager.addJobInBackground(UploadJob(type, prioritySmall))
    }
  }
}
