package com.birbit.android.jobqueue.scheduling

import android.app.Application
import app.jobqueue.firebase.JobLogger
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration
import com.birbit.android.jobqueue.network.NetworkUtil
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds the job queue on the bound scheduler and network check, logging through [JobLogger].
 */
class JobManagerProvider @Inject constructor(
    private val application: Application,
    private val scheduler: Scheduler,
    private val networkUtil: NetworkUtil
) : Provider<JobManager> {
    override fun get(): JobManager = JobManager(Configuration.Builder(application)
        .scheduler(scheduler)
        .networkUtil(networkUtil)
        .customLogger(JobLogger())
        .build())
}
