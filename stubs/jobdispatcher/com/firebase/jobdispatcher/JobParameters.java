// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import java.util.Arrays;
import java.util.List;

/**
 * The library's JobParameters is an interface; this class wraps the framework parameters and gives
 * only the tag, extras and trigger reason.
 */
public class JobParameters {
    static final String TAG = "com.firebase.jobdispatcher.tag";
    static final String EXTRAS = "com.firebase.jobdispatcher.extras";

    final android.app.job.JobParameters platform;

    JobParameters(android.app.job.JobParameters platform) {
        this.platform = platform;
    }

    public String getTag() {
        return platform.getExtras().getString(TAG);
    }

    /** The extras the job was built with, or null when it had none. */
    public Bundle getExtras() {
        PersistableBundle extras = platform.getExtras().getPersistableBundle(EXTRAS);
        return extras == null ? null : new Bundle(extras);
    }

    /** Why the job runs: the content URIs that changed, or null when it was not a content trigger. */
    public TriggerReason getTriggerReason() {
        Uri[] uris = platform.getTriggeredContentUris();
        return uris == null ? null : new TriggerReason(Arrays.asList(uris));
    }

    public static final class TriggerReason {
        private final List<Uri> triggeredContentUris;

        TriggerReason(List<Uri> triggeredContentUris) {
            this.triggeredContentUris = triggeredContentUris;
        }

        public List<Uri> getTriggeredContentUris() {
            return triggeredContentUris;
        }
    }
}
