/*
 * Base class for the job queue's JobScheduler services whose JobManager comes from injection. Its
 * companion builds the matching scheduler, which targets the given service class and overrides
 * only cancelAll.
 */
package com.birbit.android.jobqueue.scheduling

import android.content.Context

/**
 * The framework JobScheduler service of the job queue for services that get their JobManager by
 * injection; [c.a] makes the scheduler that wakes the queue through such a service.
 */
abstract class CustomFrameworkJobSchedulerService : FrameworkJobSchedulerService() {
    companion object c {
        /**
         * When the queue empties, its scheduler cancels only its own wake-ups: the app's other
         * framework jobs (periodic checks, content monitors, ping) share the JobScheduler.
         */
        fun a(context: Context, serviceClass: Class<out FrameworkJobSchedulerService>): Scheduler =
            object : FrameworkScheduler(serviceClass) {
                // Pending jobs are matched against the component this scheduler was built for, so
                // jobs that belong to any other service stay pending.
                override fun cancelAll() = getJobScheduler().allPendingJobs
                    .filter { it.service == getComponentName() }.forEach { getJobScheduler().cancel(it.id) }
            }
    }
}
