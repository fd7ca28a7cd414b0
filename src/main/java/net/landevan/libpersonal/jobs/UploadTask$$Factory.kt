/*
 * Toothpick factory that builds an UploadTask from seven dependencies found by type in the
 * requesting scope. They cover encrypted upload, notification, the upload queue repository, task
 * and queue status, interruption and job state.
 */
package net.landevan.libpersonal.jobs

import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepository
import net.landevan.libpersonal.jobs.interactors.JobInterruptor
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.jobs.state.JobStateManager
import net.landevan.libpersonal.messaging.UploadNotifier
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new UploadTask on each request, its constructor arguments from the requesting scope. */
class `UploadTask$$Factory` : Factory<UploadTask> {
    /**
     * Each call builds a new UploadTask, though the dependencies it receives may be instances that
     * the scope shares.
     */
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> UploadTask(
            s.getInstance(EncryptedUploadHelper::class.java),
            s.getInstance(UploadNotifier::class.java),
            s.getInstance(UploadQueueRepository::class.java),
            s.getInstance(TransferTaskStatusModel::class.java),
            s.getInstance(JobInterruptor::class.java),
            s.getInstance(JobStateManager::class.java),
            s.getInstance(QueueStatusModel::class.java)) }
    /**
     * The requesting scope, so its bindings win over those of its parents.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
