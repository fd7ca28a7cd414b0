/*
 * Javax provider for the app's JobManager. Each get() builds a new configuration and a new
 * JobManager from the application, the bound Scheduler and the bound NetworkUtil. Whether only one
 * JobManager ever exists depends on how this provider is bound.
 */
package com.birbit.android.jobqueue.scheduling

import android.app.Application
import app.jobqueue.firebase.JobLogger
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration
import com.birbit.android.jobqueue.network.NetworkUtil
import javax.inject.Inject
import javax.inject.Provider
import toothpick.Toothpick

/**
 * Builds the job queue on the bound scheduler and network check, logging through [JobLogger]; each
 * job's injected fields are filled from the application's scope when it is added or restored.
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
        .injector { job -> Toothpick.inject(job, Toothpick.openScope(application)) }
        .build())
}
