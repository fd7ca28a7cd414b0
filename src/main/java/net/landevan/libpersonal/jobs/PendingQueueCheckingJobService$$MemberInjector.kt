/*
 * Fills the injectable fields of PendingQueueCheckingJobService from a Toothpick scope. The
 * superclass injector runs first, so members that MonitorJobService declares are set before the
 * five fields of this class. Every lookup uses the one scope that is passed in.
 */
package net.landevan.libpersonal.jobs

import com.birbit.android.jobqueue.JobManager

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepository
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.`MonitorJobService$$MemberInjector`

class `PendingQueueCheckingJobService$$MemberInjector` : MemberInjector<PendingQueueCheckingJobService> {
    /**
     * Typed as MemberInjector<in MonitorJobService> so an injector written for the superclass can
     * accept this subclass instance.
     */
    val parentInjector: MemberInjector<in MonitorJobService> = `MonitorJobService$$MemberInjector`()

    override fun inject(instance: PendingQueueCheckingJobService, container: Scope) {
        // Superclass fields go first, then the fields declared here, which onStartJob reads for
        // the queue, network and job state.
        parentInjector.inject(instance, container)
        instance.jobManager = container.getInstance(JobManager::class.java)
        instance.queue = container.getInstance(UploadQueueRepository::class.java)
        instance.transferTaskStatusModel = container.getInstance(TransferTaskStatusModel::class.java)
        instance.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
        instance.networkInfoProvider = container.getInstance(NetworkInfoProvider::class.java)
    }
}
