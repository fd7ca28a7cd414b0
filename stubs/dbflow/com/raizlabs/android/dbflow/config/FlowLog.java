// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

/** Log of the database layer, quiet below its minimum level. */
public final class FlowLog {
    private static final String TAG = "FlowLog";
    private static Level minimumLevel = Level.E;

    public enum Level {
        V, D, I, W, E, WTF
    }

    private FlowLog() {
    }

    public static void setMinimumLoggingLevel(Level level) {
        minimumLevel = level;
    }

    public static void log(Level level, String message, Throwable throwable) {
        // Every level that passes goes to Log.e here; DBFlow logs each level at its own priority.
        if (level.ordinal() >= minimumLevel.ordinal()) Log.e(TAG, message, throwable);
    }
}
