/*
 * Encrypts a file through the native CCM engine, held as a pointer, in resumable rounds of one
 * mebibyte of input. open checks that the file exists, generates parameters and creates the
 * engine; if a state file exists it loads it into that same engine, takes the parameters from the
 * engine and skips the input to the saved offset. Each encryptTo call feeds 64 KiB chunks through
 * a direct buffer and copies the output to the sink, returning true after saving a checkpoint, or
 * false once input is exhausted, freeing the engine at the end.
 */
package net.landevan.ccm.chunked;

import okio.BufferedSource;
import okio.BufferedSink;
import okio.Source;
import okio.Okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import timber.log.Timber;

import net.landevan.ccm.EncryptionParameters;
import net.landevan.ccm.NativeCCM;
import net.landevan.ccm.listeners.ProgressListener;
import net.landevan.ccm.state.StateManager;

public class NativeChunkedEncryption implements ChunkedEncryption {

    private static final int BUFFER_SIZE = 65536;

    public final String password;
    public BufferedSource input;

    public long interruptAt;

    public long bytesProcessed;

    public long totalLength;
    public long fileLength;
    public long enginePointer;

    public final StateManager stateManager;
    public final ByteBuffer buffer;

    public String stateFileName;
    public final File file;
    public Source source;
    public final ProgressListener listener;
    public EncryptionParameters parameters;
    public boolean initialized;

    public NativeChunkedEncryption(File input, String password, StateManager stateManager, ProgressListener listener) {
        this.file = input;
        this.password = password;
        this.stateManager = stateManager;
        enginePointer = -1;
        // Direct buffer in native byte order for the engine call, with 16 bytes beyond a full
        // chunk so the engine output may be longer than the input chunk.
        this.buffer = ByteBuffer.allocateDirect(BUFFER_SIZE + 16);
        buffer.order(ByteOrder.nativeOrder());
        totalLength = input.length() + 16;
        fileLength = input.length();
        this.listener = listener;
        initialized = false;
    }

    @Override
    public boolean encryptTo(final BufferedSink sink) throws IOException {
        checkInitialized();

        notifyProgress(bytesProcessed, totalLength);
        // set state to processing
        stateManager.markProcessing(file.getName(), 2);
        long encryptedBytes;
        long remaining;

        boolean ending = false;
        int bufferChunkSize = 0;
        long chunkSize;
        while (!input.exhausted()) {

            remaining = fileLength - bytesProcessed;
            // Takes at most 64 KiB, or the smaller remainder of the file; a 100000-byte file gives
            // chunks of 65536 and then 34464.
            chunkSize = remaining > BUFFER_SIZE ? BUFFER_SIZE : remaining;
            buffer.put(input.readByteArray(chunkSize));
            ((Buffer) buffer).flip();
            // write chunk to engine
            encryptedBytes = NativeCCM.encryptChunked(enginePointer, fileLength, bytesProcessed, chunkSize, buffer);
            // A negative result is an engine error code and ends encryption with an IOException.
            checkResult(encryptedBytes);
            checkInterrupt();

            // When the engine wrote more than the chunk, the limit is raised so that all
            // encryptedBytes can be read; absolute get(i) is used, so the position does not move.
            if(buffer.limit() < encryptedBytes)
                ((Buffer) buffer).limit((int) encryptedBytes);

            // we are writing data directly to destination
            for (int i = 0; i < encryptedBytes; i++)
                sink.writeByte(buffer.get(i));

            ((Buffer) buffer).clear();
            bytesProcessed += encryptedBytes;
            // bufferChunkSize counts input bytes, so sixteen 64 KiB chunks give exactly 1048576
            // and trigger the checkpoint unless only the tag is left.
            bufferChunkSize += chunkSize;
            notifyProgress(bytesProcessed, totalLength);
            ending = totalLength - bytesProcessed >= 0 && totalLength - bytesProcessed <= 16;
            if (bufferChunkSize == 1048576 && !ending) {
                final int state = NativeCCM.saveState(stateFileName, enginePointer);
                if (state != 0)
                    throw new IOException("failed to save the state file ("+state+")");
                sink.emit();
                return true;
            }
        }

        // ending stays false if the loop never ran, e.g. when input is already exhausted, and the
        // engine is then kept for release to free.
        if (ending) {
            sink.emit();
            notifyProgress(bytesProcessed, totalLength);
            stateManager.markIdle(file.getName(), 2);
            NativeCCM.freeCCMEngine(enginePointer);
            // Setting the pointer to -1 keeps release from freeing the engine a second time, since
            // release frees only positive pointers.
            enginePointer = -1;
        }

        return false;
    }

    @Override
    public long open() throws IOException {
        Timber.d("initializing instance %s", this);
        if(!file.exists())
            throw new FileNotFoundException(file.getName());

        source = Okio.source(file);
        input = Okio.buffer(source);

        stateFileName = stateManager.getStateSavePath(file.getName(), 2);
        final String stateFile = stateManager.getStateLoadPath(file.getName(), 2);
        File state = new File(stateFile);

        // generate the encryption parameters
        parameters = EncryptionParameters.generate(file.length(), password);
        // A new engine is created on every open, even when a state file follows; the saved state
        // is then loaded into it.
        enginePointer = NativeCCM.CCMCryptInitWithKey(parameters.getKey(), parameters.getIv(), parameters.getAData(), 16, fileLength, "");

        if (!state.exists()) {
            Timber.d("No state file available for the device");
            initialized = true;
            return 0;
        }

        Timber.d("State file location: %s", stateFile);

        final long reinitialized = NativeCCM.loadState(stateFile, enginePointer);
        // loadState must return the same pointer it was given; anything else counts as failure.
        if (reinitialized != enginePointer)
            throw new IOException("fail");

        // file encryption parameters
        parameters = EncryptionParameters.fromNative(enginePointer, parameters.getKeyBase64());

        Timber.d("ccm-> pointer %s", enginePointer);

        // The resume offset comes from the restored engine, and the input is skipped by that many
        // bytes.
        bytesProcessed = NativeCCM.stateOffset(enginePointer);

        Timber.d("Starting encryption from %s", bytesProcessed);

        // go to index in stream
        input.skip(bytesProcessed);

        initialized = true;

        return bytesProcessed;
    }

    @Override
    public long getRemaining() {
        return totalLength - bytesProcessed;
    }

    public final void checkInterrupt() throws IOException {
        if(interruptAt > 0 && bytesProcessed >= interruptAt)
            throw new IOException("Interrupted for testing purposes");
    }

    public final void checkInitialized() {
        if(!initialized)
            throw new RuntimeException("Encryption not initialized");
    }

    @Override
    public EncryptionParameters getParameters() {
        return parameters;
    }

    @Override
    public void setInterruptAt(long interruptAt) {
        this.interruptAt = interruptAt;
    }

    public final void notifyProgress(long worked, long total) {
        final ProgressListener listener = this.listener;
        if(listener == null)
            return;

        listener.onProgress(worked,total);
    }

    public final void checkResult(long encryptedBytes) throws IOException {
        if(encryptedBytes < 0)
            throw new IOException("Encryption error ("+encryptedBytes+")");
    }

    @Override
    public void release() {
        if (enginePointer > 0)
            NativeCCM.freeCCMEngine(enginePointer);

        stateManager.markIdle(file.getName(), 2);

        try { input.close(); }
        catch (IOException ignored) {
            // closing errors are ignored
        }
        try { source.close(); }
        catch (IOException ignored) {
            // closing errors are ignored
        }

    }

}
