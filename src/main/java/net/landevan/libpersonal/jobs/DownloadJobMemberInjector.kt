package net.landevan.libpersonal.jobs

import m.f_2
import m.g_2
import net.landevan.libpersonal.analytics.DownloadJobExecutionAnalytics
import net.landevan.libpersonal.interactors.CancelInteractor

class `DownloadJob$$MemberInjector` : f_2<DownloadJob> {
    override fun a(
        job: DownloadJob,
        container: g_2,
    ) {
        job.cancelInteractor = container.a(CancelInteractor::class.java)
        job.task = container.a(DownloadTask::class.java)
        job.downloadJobExecutionAnalytics = container.a(DownloadJobExecutionAnalytics::class.java)
    }
}
