// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;

public final class RetryStrategy {
    /**
     * Keeps no backoff cap; the library's defaults stop at 3600 seconds.
     */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(JobInfo.BACKOFF_POLICY_EXPONENTIAL, 30);
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(JobInfo.BACKOFF_POLICY_LINEAR, 30);

    final int policy;
    final int initialBackoffSeconds;

    private RetryStrategy(int policy, int initialBackoffSeconds) {
        this.policy = policy;
        this.initialBackoffSeconds = initialBackoffSeconds;
    }
}
