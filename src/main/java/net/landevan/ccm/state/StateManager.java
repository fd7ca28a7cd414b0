/*
 * Maps a file path and iteration number to checkpoint and backup file locations and manages those
 * files; initialize must run before any other call.
 */
package net.landevan.ccm.state;

import android.app.Application;

public interface StateManager {
    void initialize(Application app);

    String getStatePath(final String path, int iteration);

    String getBackupPath(String path, int iteration);

    void backup(String path, int iteration);

    void delete(String path, int iteration);

    String getStateSavePath(String path, int iteration);

    String getStateLoadPath(String path, int iteration);

    void markProcessing(String path, int iteration);

    void markIdle(String path, int iteration);
}
