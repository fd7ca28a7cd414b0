// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

import java.util.List;

public class Trigger {
    public static final Trigger NOW = new Trigger();

    public static Trigger contentUriTrigger(List<ObservedUri> uris) {
        return new ContentUriTrigger(uris);
    }

    /** Runs between start and end seconds from scheduling (again after each run of a recurring job). */
    public static Trigger executionWindow(int start, int end) {
        return new ExecutionWindowTrigger(start, end);
    }

    static final class ExecutionWindowTrigger extends Trigger {
        final int start;
        final int end;
        ExecutionWindowTrigger(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    static final class ContentUriTrigger extends Trigger {
        final List<ObservedUri> uris;

        ContentUriTrigger(List<ObservedUri> uris) {
            this.uris = uris;
        }
    }
}
