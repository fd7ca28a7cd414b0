// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

/**
 * Extends the framework JobService, while the library's JobService extends Service and is run
 * through its driver.
 */
public abstract class JobService extends android.app.job.JobService {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }

    /** Ends the run; a recurring job is scheduled again unless the run asks to be retried. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        jobFinished(job.platform, needsReschedule);
        JobInfo recurring = FirebaseJobDispatcher.RECURRING.get(job.platform.getJobId());
        if (!needsReschedule && recurring != null) {
            ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(recurring);
        }
    }
}
