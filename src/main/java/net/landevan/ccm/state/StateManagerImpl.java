/*
 * Keeps CCM checkpoints as files in a states folder under the app's files directory, named from
 * the iteration and the base name of the given path, each with an optional .bak backup beside it.
 * initialize must be called first, and every other method checks for it. markProcessing moves the
 * current checkpoint to the backup, and markIdle drops the backup once a new checkpoint exists.
 * This lets getStateLoadPath fall back to the backup when a run stopped midway.
 */
package net.landevan.ccm.state;

import android.app.Application;
import android.content.Context;

import java.io.File;

import timber.log.Timber;

import net.landevan.ccm.util.FilenameUtils;

public class StateManagerImpl implements StateManager {
    /**
     * The iteration fills the first placeholder and the base name the second, so iteration 3 with
     * base name clip gives 3_clip.state and the backup 3_clip.state.bak.
     */
    private static final String STATE_FILENAME = "%s_%s.state";
    public Context context;
    public File statesDirectory;

    private File getStatesDirectory() {
        File filesDir = context.getFilesDir();
        return new File(filesDir, "states");
    }

    @Override public void initialize(Application app) {
        this.context = app;
        this.statesDirectory = getStatesDirectory();
    }

    public final String stateName(int iteration, String filename) {
        return String.format(STATE_FILENAME, iteration, filename);
    }

    @Override public String getBackupPath(String filename, int iteration) {
        checkInitialized();
        ensureStatesDirectory();
        filename = FilenameUtils.getBaseName(filename);
        return new File(statesDirectory, backupName(iteration, filename)).getAbsolutePath();
    }

    @Override public String getStatePath(final String filename, int iteration) {
        checkInitialized();
        ensureStatesDirectory();
        String baseFilename = FilenameUtils.getBaseName(filename);
        File stateFile = new File(statesDirectory, stateName(iteration, baseFilename));
        return stateFile.getAbsolutePath();
    }

    @Override public void backup(String path, int iteration) {
        checkInitialized();
        path = FilenameUtils.getBaseName(path);
        File stateFile = new File(statesDirectory, stateName(iteration, path));
        // This does not create the states folder; if the folder is missing, the state file is
        // absent and only a log line results.
        if (stateFile.exists()) {
            File backupFile = new File(statesDirectory, backupName(iteration, path));
            if (backupFile.exists()) {
                // The old backup is removed first because File.renameTo may fail when the target
                // already exists on some platforms.
                Timber.d("Old backup state (%s) deleted %s", backupFile, backupFile.delete());
            }
            Timber.d("State file was successfully backed up %s", stateFile.renameTo(backupFile));
        } else {
            Timber.d("no state file available {%s}", stateFile);
        }
    }

    public final void checkInitialized() throws IllegalStateException {
        // context and statesDirectory are set together in initialize, so a null context means
        // neither is ready.
        if (context == null)
            throw new IllegalStateException("StateManagerImpl has not been properly initialized");
    }

    public final String backupName(int iteration, String filename) {
        return String.format(STATE_FILENAME + ".bak", iteration, filename);
    }

    @Override public void delete(String filename, int iteration) {
        checkInitialized();

        filename = FilenameUtils.getBaseName(filename);
        File stateFile = new File(statesDirectory, stateName(iteration, filename));
        File backupFile = new File(statesDirectory, backupName(iteration, filename));

        if (stateFile.exists()) stateFile.delete();
        if (backupFile.exists()) backupFile.delete();
    }

    public final void ensureStatesDirectory() throws RuntimeException {
        // mkdir creates only the last level, so it relies on the app files directory already
        // existing.
        if (!statesDirectory.exists() && !statesDirectory.mkdir()) {
            throw new RuntimeException("Failed to create states directory");
        }
    }

    @Override public String getStateSavePath(String path, int iteration) {
        return getStatePath(path, iteration);
    }

    /**
     * The checkpoint written last, or its backup when a run stopped before writing the next one.
     */
    @Override public String getStateLoadPath(String path, int iteration) {
        String statePath = getStatePath(path, iteration);
        // The backup path is returned even if no backup file exists, so the caller must check that
        // the file is there.
        return new File(statePath).exists() ? statePath : getBackupPath(path, iteration);
    }

    /**
     * A run keeps the previous checkpoint as the backup while it writes the next one.
     */
    @Override public void markProcessing(String path, int iteration) {
        backup(path, iteration);
    }

    /**
     * Checkpoints stay for a later run; a backup that a newer checkpoint replaced is dropped.
     */
    @Override public void markIdle(String path, int iteration) {
        // Without a newer checkpoint the backup is kept, since it may be the only state left.
        if (new File(getStatePath(path, iteration)).exists()) {
            new File(getBackupPath(path, iteration)).delete();
        }
    }
}
