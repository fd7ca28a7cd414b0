// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import java.util.List;

public class Trigger {
    public static final Trigger NOW = new Trigger();

    public static Trigger contentUriTrigger(List<ObservedUri> uris) {
        return new ContentUriTrigger(uris);
    }

    /** Runs once between windowStart and windowEnd seconds from scheduling. */
    public static Trigger executionWindow(int windowStart, int windowEnd) {
        return new ExecutionWindowTrigger(windowStart, windowEnd);
    }

    static final class ExecutionWindowTrigger extends Trigger {
        final int windowStart;
        final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }
    }

    static final class ContentUriTrigger extends Trigger {
        final List<ObservedUri> uris;

        ContentUriTrigger(List<ObservedUri> uris) {
            this.uris = uris;
        }
    }
}
