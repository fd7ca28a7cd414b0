/*
 * Builds one state manager and one chunked-encryption factory per engine, then hands out
 * ChunkedEncryption objects that all share that state manager. The constructor initializes the
 * state manager with the application before any createChunkedEncryption call can pass it on,
 * together with the chunk size, state file, base64 key and progress listener.
 */
package net.landevan.ccm;

import android.app.Application;

import java.io.File;

import net.landevan.ccm.chunked.ChunkedEncryption;
import net.landevan.ccm.chunked.ChunkedEncryptionFactory;
import net.landevan.ccm.listeners.ProgressListener;
import net.landevan.ccm.state.StateManager;
import net.landevan.ccm.state.StateManagerImpl;

public class CCMEngine {
    public StateManager stateManager;

    public ChunkedEncryptionFactory chunkedEncryptionFactory;

    public CCMEngine(Application application) {
        stateManager = new StateManagerImpl();
        stateManager.initialize(application);
        chunkedEncryptionFactory = new ChunkedEncryptionFactory();
    }

    public ChunkedEncryption createChunkedEncryption(int cbSize,
                                                     File stateFile,
                                                     String keyBase64,
                                                     ProgressListener udpateProgress) {

        return chunkedEncryptionFactory.create(cbSize, stateFile, keyBase64, stateManager, udpateProgress);
    }
}
