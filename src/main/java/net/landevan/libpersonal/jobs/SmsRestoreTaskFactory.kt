/*
 * Builds SmsRestoreTask instances for Toothpick, resolving each of the five constructor
 * dependencies from the scope it is given.
 */
package net.landevan.libpersonal.jobs

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.SmsDownloadNotifier
import net.landevan.libsms.helpers.SmsHelper

internal class `SmsRestoreTask$$Factory` : Factory<SmsRestoreTask> {

    /**
     * Each call builds a new task; since getTargetScope returns the container itself, the
     * dependencies come from the caller's scope.
     */
    override fun createInstance(container: Scope): SmsRestoreTask {
        val boundContainer = getTargetScope(container)
        return SmsRestoreTask(
            notifier = boundContainer.getInstance(SmsDownloadNotifier::class.java),
            activeJobModel = boundContainer.getInstance(TransferTaskStatusModel::class.java),
            smsRepository = boundContainer.getInstance(SmsRepository::class.java),
            helper = boundContainer.getInstance(SmsHelper::class.java),
            queueRepository = boundContainer.getInstance(DownloadQueueDataSource::class.java)
        )
    }

    /**
     * With no singleton or scope annotation reported, Toothpick does not cache the task, so each
     * request gets its own instance with its own created value.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation() = false
}
