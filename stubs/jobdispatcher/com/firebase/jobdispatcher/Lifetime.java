// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;
    public static final int FOREVER = 2;

    private Lifetime() {}
}
