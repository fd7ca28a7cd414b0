/*
 * Reacts to finished queue jobs by rescanning content and queuing backups, at most once per
 * 15-second window. Each job completion pushes into doneRelay. The throttled subscription then
 * runs a content scan whose callback queues all content and, once that completes, schedules URI
 * monitoring. Resuming restarts that subscription, marks the task started and cancels URI
 * monitoring, while pausing only marks the task stopped.
 */
package net.landevan.libpersonal.jobs.state

import android.annotation.SuppressLint
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.callback.JobManagerCallback
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.monitorservice.ContentMonitor

class RestoreMonitor @Inject constructor(
        jobManager: JobManager,
        private val contentMonitor: ContentMonitor,
        private val autoBackupManager: AutoBackupManager,
        private val appRxSchedulers: AppRxSchedulers,
        private val activeJobModel: TransferTaskStatusModel
) : IRestoreMonitor {
    private val doneRelay: PublishRelay<Boolean> = PublishRelay.create()
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Only onDone acts; the other callbacks are left empty.
     */
    private val jobListener = object : JobManagerCallback {
        override fun onJobRun(job: Job, blocking: Int) {
        }

        override fun onDone(job: Job) {
            Timber.d("job done!")
            doneRelay.accept(true)
        }

        override fun onJobAdded(job: Job) {
        }

        override fun onAfterJobRun(job: Job, blocking: Int) {
        }

        override fun onJobCancelled(job: Job, error: Boolean, t: Throwable?) {
        }
    }

    /**
     * Subscribing before the callback is registered means no completion is lost, since a
     * PublishRelay drops values that arrive while it has no subscriber.
     */
    init {
        startThrottling()
        jobManager.addCallback(jobListener)
    }

    private fun restartThrottling() {
        // clear disposes the current subscription but, unlike dispose, leaves the container
        // usable, so startThrottling can add the new one; any pending throttle window is dropped.
        this.disposables.clear()
        startThrottling()
    }

    @SuppressLint("RxSubscribeOnError")
    private fun startThrottling() {
        // throttleLast emits only the latest value at the end of each 15-second window on the
        // network scheduler, so ten jobs finishing within one window cause a single scan.
        val disposable = doneRelay
                .throttleLast(15, TimeUnit.SECONDS, appRxSchedulers.network)
                .subscribe {
                    contentMonitor.scan {
                        queue()
                    }
                }
        disposables += disposable
    }

    override fun onRestorePaused() {
        activeJobModel.markStopped()
    }

    override fun onRestoreResumed() {
        restartThrottling()
        activeJobModel.startTask(2)
        contentMonitor.cancelUriMonitoring()
    }

    @SuppressLint("RxLeakedSubscription")
    private fun queue() {
        autoBackupManager
                .queueEverything(false)
                .subscribe(
                        Action { contentMonitor.scheduleUriMonitoring() },
                        Consumer<Throwable> { Timber.e(it, "Failed to queue content") }
                )
    }
}
