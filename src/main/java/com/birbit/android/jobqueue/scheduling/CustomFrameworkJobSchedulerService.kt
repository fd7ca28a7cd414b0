package com.birbit.android.jobqueue.scheduling

import android.content.Context

/**
 * The framework JobScheduler service of the job queue for services that get their JobManager by
 * injection; [c.a] makes the scheduler that wakes the queue through such a service.
 */
abstract class CustomFrameworkJobSchedulerService : FrameworkJobSchedulerService() {
    companion object c {
        fun a(context: Context, serviceClass: Class<out CustomFrameworkJobSchedulerService>): Scheduler =
            createSchedulerFor(context, serviceClass)
    }
}
