/*
 * Fills `DownloadJob`'s three transient fields from the given scope, which must happen before
 * `onRun` or `onCancel` uses them.
 */
package net.landevan.libpersonal.jobs

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libpersonal.analytics.DownloadJobExecutionAnalytics
import net.landevan.libpersonal.interactors.CancelInteractor

class `DownloadJob$$MemberInjector` : MemberInjector<DownloadJob> {
    override fun inject(
        job: DownloadJob,
        container: Scope,
    ) {
        job.cancelInteractor = container.getInstance(CancelInteractor::class.java)
        job.task = container.getInstance(DownloadTask::class.java)
        job.downloadJobExecutionAnalytics = container.getInstance(DownloadJobExecutionAnalytics::class.java)
    }
}
