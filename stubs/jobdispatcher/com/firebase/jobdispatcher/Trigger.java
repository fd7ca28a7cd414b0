// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import java.util.List;

public class Trigger {
    public static final Trigger NOW = new Trigger();

    public static Trigger contentUriTrigger(List<ObservedUri> uris) {
        return new ContentUriTrigger(uris);
    }

    static final class ContentUriTrigger extends Trigger {
        final List<ObservedUri> uris;

        ContentUriTrigger(List<ObservedUri> uris) {
            this.uris = uris;
        }
    }
}
