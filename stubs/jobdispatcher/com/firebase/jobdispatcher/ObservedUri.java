// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import android.net.Uri;

public final class ObservedUri {
    final Uri uri;
    final int flags;

    public ObservedUri(Uri uri, int flags) {
        this.uri = uri;
        this.flags = flags;
    }

    public static final class Flags {
        public static final int FLAG_NOTIFY_FOR_DESCENDANTS = 1;

        private Flags() {}
    }
}
