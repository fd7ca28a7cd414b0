package net.landevan.libpersonal.configuration.di

import android.app.Application
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration
import com.birbit.android.jobqueue.network.NetworkUtil
import com.birbit.android.jobqueue.scheduling.Scheduler
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds the job queue that runs this library's jobs, woken by the bound scheduler and gated by
 * the bound network check.
 */
class JobManagerProvider @Inject constructor(
    private val application: Application,
    private val scheduler: Scheduler,
    private val networkUtil: NetworkUtil
) : Provider<JobManager> {
    override fun get(): JobManager = JobManager(
        Configuration.Builder(application)
            .scheduler(scheduler)
            .networkUtil(networkUtil)
            .build()
    )
}
