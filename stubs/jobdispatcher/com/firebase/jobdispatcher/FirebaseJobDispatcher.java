// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;
    public static final int CANCEL_RESULT_SUCCESS = 0;

    /** Recurring jobs by id, scheduled again each time they finish. */
    static final Map<Integer, JobInfo> RECURRING = new ConcurrentHashMap<>();

    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    static int idOf(String tag) {
        return tag.hashCode();
    }

    public int schedule(Job job) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int id = idOf(job.tag);
        if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) return SCHEDULE_RESULT_SUCCESS;
        PersistableBundle extras = new PersistableBundle();
        extras.putString(JobParameters.TAG, job.tag);
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, job.service))
                .setExtras(extras)
                .setBackoffCriteria(job.retryStrategy.initialBackoffSeconds * 1000L, job.retryStrategy.policy);
        if (job.trigger instanceof Trigger.ContentUriTrigger) {
            for (ObservedUri uri : ((Trigger.ContentUriTrigger) job.trigger).uris) {
                builder.addTriggerContentUri(new JobInfo.TriggerContentUri(uri.uri, uri.flags));
            }
        } else if (job.trigger instanceof Trigger.ExecutionWindowTrigger) {
            Trigger.ExecutionWindowTrigger window = (Trigger.ExecutionWindowTrigger) job.trigger;
            builder.setMinimumLatency(window.windowStart * 1000L).setOverrideDeadline(window.windowEnd * 1000L);
        }
        for (int constraint : job.constraints) {
            if (constraint == 1) builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            if (constraint == 2) builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        JobInfo info = builder.build();
        if (job.recurring) RECURRING.put(id, info); else RECURRING.remove(id);
        return scheduler.schedule(info) == JobScheduler.RESULT_SUCCESS ? SCHEDULE_RESULT_SUCCESS : SCHEDULE_RESULT_UNKNOWN_ERROR;
    }

    public void mustSchedule(Job job) {
        if (schedule(job) != SCHEDULE_RESULT_SUCCESS) throw new ScheduleFailedException("failed to schedule " + job.tag);
    }

    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(String message) {
            super(message);
        }
    }

    public int cancel(String tag) {
        RECURRING.remove(idOf(tag));
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(idOf(tag));
        return CANCEL_RESULT_SUCCESS;
    }
}
