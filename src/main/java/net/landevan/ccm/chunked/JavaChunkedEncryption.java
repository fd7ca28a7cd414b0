/*
 * Encrypts a file with the Java CCM engine in resumable rounds, writing ciphertext and then the
 * 16-byte tag to a sink. open must run first: it restores a saved engine and offset through the
 * StateManager or generates fresh parameters, then skips the input to that offset. Each encryptTo
 * call returns true after a one-mebibyte checkpoint or after writing the tag, and false once the
 * tag has already been written. release closes the input and marks the file idle.
 */
package net.landevan.ccm.chunked;

import okio.BufferedSource;
import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

import net.landevan.ccm.EncryptionParameters;
import net.landevan.ccm.crypt.CCM;
import net.landevan.ccm.listeners.ProgressListener;
import net.landevan.ccm.state.CCMState;
import net.landevan.ccm.state.StateManager;
import net.landevan.ccm.util.Util;

/**
 * Implementation of chunked encryption using
 * the Java CCM engine.
 */
public class JavaChunkedEncryption implements ChunkedEncryption {

    public final StateManager stateManager;
    public final String password;

    // flag for tag write
    public boolean tagWritten;

    public boolean initialized;

    // current state file name
    public String stateFile;

    public long totalLength;
    public long bytesProcessed;

    // input stream with file to encrypt
    public BufferedSource input;

    public File file;

    public CCM ccm;
    public EncryptionParameters parameters;

    public byte[] buffer;

    public ProgressListener listener;

    public long interruptAt;

    public JavaChunkedEncryption(File input, String password, StateManager stateManager, ProgressListener listener) {
        this.password = password;
        this.stateManager = stateManager;
        this.buffer = new byte[65536];
        this.tagWritten = false;
        this.bytesProcessed = 0;
        this.listener = listener;
        this.file = input;
        // Counts the 16-byte CCM tag as part of the output, so progress and getRemaining reach
        // their end only after the tag is written; a 100-byte file gives 116.
        totalLength = input.length() + 16;
        initialized = false;
    }

    @Override
    public boolean encryptTo(BufferedSink sink) throws IOException {

        checkInitialized();

        notifyProgress(totalLength, bytesProcessed);
        // we are processing file ...
        stateManager.markProcessing(file.getName(), 1);
        int bytesReadTotal = 0;
        int bytesRead;
        // The checkpoint below needs bytesReadTotal to equal exactly 1048576, which sixteen full
        // 64 KiB reads give.
        while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
            // update returns the engine's whole output cache, so only the first bytesRead bytes
            // are written.
            final byte[] encrypted = ccm.update(buffer, bytesRead);
            // The test interrupt is checked after the engine has consumed this chunk but before
            // the chunk is written.
            checkInterrupt();
            sink.write(encrypted,0,bytesRead);

            bytesProcessed += bytesRead;
            bytesReadTotal += bytesRead;

            notifyProgress(totalLength, bytesProcessed);
            // ending is true when only the tag, at most 16 bytes, remains; then no checkpoint is
            // saved and the loop runs on to end of input. E.g. for a 3 MiB file, after the third
            // MiB 16 bytes remain, so the next step is the tag.
            boolean ending = totalLength - bytesProcessed >= 0 && totalLength - bytesProcessed <= 16;

            // break with existing data if we reach 1m block
            if (bytesReadTotal == 1048576 && !ending) {
                Timber.d("saving encryption checkpoint at %s", bytesProcessed);
                Util.saveState(ccm.getState(), stateFile);
                sink.emit();
                return true;
            }

        }

        // if the file is consumed and previous did not exit - write in the end
        if (!tagWritten) {
            Timber.d("Reached encryption end & attaching ccm tag");
            sink.write(ccm.getTag());
            sink.emit();
            // the ccm tag is 16 bytes long
            bytesProcessed = bytesProcessed + 16;
            notifyProgress(totalLength, bytesProcessed);
            tagWritten = true;
            stateManager.markIdle(file.getName(), 1);
            return true;
        }

        return false;
    }

    @Override
    public long open() throws IOException {
        input = Okio.buffer(Okio.source(file));
        stateFile = stateManager.getStateSavePath(file.getAbsolutePath(), 1);
        ccm = loadState();
        if (ccm == null) {
            Timber.d("Initializing new engine");
            // we do not have previous ccm
            // and encryption must be started from the beginning
            parameters = EncryptionParameters.generate(file.length(), password);
            ccm = new CCM(parameters, totalLength);
        }

        // loadState has already set bytesProcessed to the saved offset, so the input is advanced
        // past data already encrypted.
        if (bytesProcessed > 0) {
            input.skip(bytesProcessed);
        }

        initialized = true;
        return bytesProcessed;
    }

    @Override
    public long getRemaining() {
        return totalLength - bytesProcessed;
    }

    public final void checkInitialized() {
        if(!initialized)
            throw new RuntimeException("Chucked encryption not initialized");
    }

    public final void checkInterrupt() throws IOException {
        if(interruptAt > 0 && bytesProcessed >= interruptAt)
            throw new IOException("Interrupted for testing purposes");
    }

    /**
     * Returns null when no state file exists or it cannot be loaded, leaving bytesProcessed at
     * zero; otherwise it sets parameters and bytesProcessed as side effects and puts the
     * password-derived key back into the state before building the engine.
     */
    public final CCM loadState() {
        final String stateFileName = stateManager.getStateLoadPath(file.getAbsolutePath(), 1);
        if (!new File(stateFileName).exists())
            return null;

        final CCMState ccmState = Util.loadState(stateFileName);

        if (ccmState == null)
            return null;

        parameters = EncryptionParameters.fromState(ccmState, password);
        bytesProcessed = ccmState.getBytesProcessed();
        ccmState.setKey(parameters.getKey());
        return CCM.fromState(ccmState);
    }

    @Override
    public EncryptionParameters getParameters() {
        return parameters;
    }

    @Override
    public void setInterruptAt(long interruptAt) {
        this.interruptAt = interruptAt;
    }

    @Override
    public void release() {
        stateManager.markIdle(file.getName(), 1);
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                Timber.w(e, "failed to close input");
            }
        }
    }

    public final void notifyProgress(long total, long worked) {
        final ProgressListener listener = this.listener;
        if (listener == null)
            return;

        listener.onProgress(worked, total);
    }

}
