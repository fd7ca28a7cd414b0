package net.landevan.ccm.state;

import android.app.Application;
import android.content.Context;

import java.io.File;

import logging.core.Logger;

import net.landevan.ccm.util.FilenameUtils;

public class StateManagerImpl implements StateManager {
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
        if (stateFile.exists()) {
            File backupFile = new File(statesDirectory, backupName(iteration, path));
            if (backupFile.exists()) {
                Logger.d("Old backup state (%s) deleted %s", backupFile, backupFile.delete());
            }
            Logger.d("State file was successfully backed up %s", stateFile.renameTo(backupFile));
        } else {
            Logger.d("no state file available {%s}", stateFile);
        }
    }

    public final void checkInitialized() throws IllegalStateException {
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
        if (!statesDirectory.exists() && !statesDirectory.mkdir()) {
            throw new RuntimeException("Failed to create states directory");
        }
    }
}
