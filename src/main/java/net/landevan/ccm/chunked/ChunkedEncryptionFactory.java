/*
 * Builds a ChunkedEncryption for one input file, choosing the Java CCM engine or the native engine
 * by an integer type code.
 */
package net.landevan.ccm.chunked;

import java.io.File;

import net.landevan.ccm.listeners.ProgressListener;
import net.landevan.ccm.state.StateManager;

public class ChunkedEncryptionFactory {

    // type 1 selects the Java engine, type 2 the native engine
    public ChunkedEncryption create(int type, File input, String password, StateManager stateManager, ProgressListener listener) {
        switch (type) {
            case 1:
                return new JavaChunkedEncryption(input, password, stateManager, listener);
            case 2:
                return new NativeChunkedEncryption(input, password, stateManager, listener);
            default:
                // Any other type code fails at once with an IllegalArgumentException whose message
                // is empty.
                throw new IllegalArgumentException("");
        }
    }

}
