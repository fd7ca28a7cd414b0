/*
 * Fills the three @Inject fields of FrameworkTransferJobScheduler from the given scope. The cancel
 * receiver and the notification service are resolved at once, while the JobManager is only wrapped
 * in a Lazy and resolved on first get.
 */
package net.landevan.libpersonal.jobs.scheduler

import com.birbit.android.jobqueue.JobManager
import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libpersonal.features.content.CancelTransfersReceiver
import net.landevan.libpersonal.messaging.notifications.INotificationService

// @formatter:off

internal class `FrameworkTransferJobScheduler$$MemberInjector` : MemberInjector<FrameworkTransferJobScheduler> {
    override fun inject(target: FrameworkTransferJobScheduler, scope: Scope) {
        target.cancelReceiver = scope.getInstance(CancelTransfersReceiver::class.java)
        target.notification = scope.getInstance(INotificationService::class.java)
        target.lazyManager = scope.getLazy(JobManager::class.java)
    }
}

// @formatter:on
