package net.landevan.libpersonal.jobs

import m.a_2
import m.g_2

import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.SmsDownloadNotifier
import net.landevan.libsms.helpers.SmsHelper

/**
 * Builds SmsRestoreTask through the container, taking each constructor argument from it by class.
 */
internal class `SmsRestoreTask$$Factory` : a_2<SmsRestoreTask> {

    override fun a(container: g_2): SmsRestoreTask {
        // Dependencies are resolved from whatever container b returns, here the same container
        // unchanged.
        val boundContainer = b(container)
        return SmsRestoreTask(
            notifier = boundContainer.a(SmsDownloadNotifier::class.java),
            activeJobModel = boundContainer.a(TransferTaskStatusModel::class.java),
            smsRepository = boundContainer.a(SmsRepository::class.java),
            helper = boundContainer.a(SmsHelper::class.java),
            queueRepository = boundContainer.a(DownloadQueueDataSource::class.java)
        )
    }

    /**
     * Both flags report false for this factory.
     */
    override fun a() = false

    override fun b(container: g_2): g_2 = container

    override fun b() = false
}
