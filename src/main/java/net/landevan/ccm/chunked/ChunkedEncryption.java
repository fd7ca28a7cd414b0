package net.landevan.ccm.chunked;

import okio.BufferedSink;

import java.io.IOException;

import net.landevan.ccm.EncryptionParameters;

/**
 * Interface for encrypting parts of a file.
 */
public interface ChunkedEncryption {

    /**
     * Open the underlying streams and perform
     * additional initialization making the encryption ready.
     * @return number of bytes encrypted already
     */
    long open() throws IOException;

    /**
     * Get the encryption details required to decrypt the file
     * @return encryption parameters
     */
    EncryptionParameters getParameters();

    /**
     * Perform chunked encryption to the sink.
     * @param sink destination sink
     * @return true if should be called again
     */
    boolean encryptTo(BufferedSink sink) throws IOException;

    /**
     * Get number of encrypted bytes left
     * @return number of bytes to encrypt
     */
    long getRemaining();

    /**
     * Release underlying streams and native resources
     */
    void release();

    /**
     * Called when the encryption has to be
     * interrupted to test the parts.
     * @param interruptAt byte offset at which the encryption stops
     */
    void setInterruptAt(long interruptAt);

}
