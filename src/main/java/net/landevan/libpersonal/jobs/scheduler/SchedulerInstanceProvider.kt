/*
 * Each get call passes the Application and the FrameworkTransferJobScheduler service class to
 * CustomFrameworkJobSchedulerService.c.a and returns its result as the Scheduler.
 */
package net.landevan.libpersonal.jobs.scheduler

import android.app.Application
import com.birbit.android.jobqueue.scheduling.CustomFrameworkJobSchedulerService
import com.birbit.android.jobqueue.scheduling.Scheduler
import javax.inject.Inject
import javax.inject.Provider

class SchedulerInstanceProvider @Inject constructor(private val application: Application) : Provider<Scheduler> {
    override fun get(): Scheduler {
        return CustomFrameworkJobSchedulerService.c.a(application, FrameworkTransferJobScheduler::class.java)
    }
}
