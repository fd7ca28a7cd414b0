// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;
    public static final int CANCEL_RESULT_SUCCESS = 0;

    private static final int ON_UNMETERED_NETWORK = 1;
    private static final int ON_ANY_NETWORK = 2;
    private static final int DEVICE_CHARGING = 4;
    private static final int DEVICE_IDLE = 8;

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
        if (job.extras != null) extras.putPersistableBundle(JobParameters.EXTRAS, persistable(job.extras));
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, job.service)).setExtras(extras);
        boolean idle = false;
        for (int constraint : job.constraints) {
            if (constraint == ON_UNMETERED_NETWORK) builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            else if (constraint == ON_ANY_NETWORK) builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            else if (constraint == DEVICE_CHARGING) builder.setRequiresCharging(true);
            else if (constraint == DEVICE_IDLE) idle = true;
        }
        // the framework keeps no back-off for jobs that wait for the device to be idle
        if (idle) builder.setRequiresDeviceIdle(true);
        else builder.setBackoffCriteria(job.retryStrategy.initialBackoffSeconds * 1000L, job.retryStrategy.policy);
        if (job.trigger instanceof Trigger.ExecutionWindowTrigger) {
            Trigger.ExecutionWindowTrigger window = (Trigger.ExecutionWindowTrigger) job.trigger;
            builder.setMinimumLatency(window.windowStart * 1000L).setOverrideDeadline(window.windowEnd * 1000L);
        }
        if (job.trigger instanceof Trigger.ContentUriTrigger) {
            for (ObservedUri uri : ((Trigger.ContentUriTrigger) job.trigger).uris) {
                builder.addTriggerContentUri(new JobInfo.TriggerContentUri(uri.uri, uri.flags));
            }
        }
        JobInfo info = builder.build();
        if (job.recurring) RECURRING.put(id, info); else RECURRING.remove(id);
        return scheduler.schedule(info) == JobScheduler.RESULT_SUCCESS ? SCHEDULE_RESULT_SUCCESS : SCHEDULE_RESULT_UNKNOWN_ERROR;
    }

    /** Like {@link #schedule} but throws when the job is not accepted. */
    public void mustSchedule(Job job) {
        int result = schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) throw new ScheduleFailedException("job " + job.tag + " not scheduled: " + result);
    }

    public int cancel(String tag) {
        RECURRING.remove(idOf(tag));
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(idOf(tag));
        return CANCEL_RESULT_SUCCESS;
    }

    private static PersistableBundle persistable(Bundle bundle) {
        PersistableBundle out = new PersistableBundle();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) out.putString(key, (String) value);
            else if (value instanceof Integer) out.putInt(key, (Integer) value);
            else if (value instanceof Long) out.putLong(key, (Long) value);
            else if (value instanceof Double) out.putDouble(key, (Double) value);
            else if (value instanceof Boolean) out.putBoolean(key, (Boolean) value);
            else throw new IllegalArgumentException("extra " + key + " cannot be kept with the job");
        }
        return out;
    }

    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(String message) {
            super(message);
        }
    }
}
