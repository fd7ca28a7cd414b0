package net.landevan.ccm.crypt_utils;

import okio.BufferedSource;
import okio.BufferedSink;
import okio.Okio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import net.landevan.ccm.EncryptionParameters;
import net.landevan.ccm.crypt.CCM;
import net.landevan.ccm.crypt.Container;
import net.landevan.ccm.listeners.ProgressListener;

public class EncryptionDecryptionHelper {

    public ProgressListener progressListener;

    public boolean cancelled;

    public void decrypt(InputStream origin, OutputStream dest, EncryptionParameters parameters) throws IOException {
        decryptWithSize(origin, origin.available(), dest, parameters);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setInterruptAt(int interruptAt) {
    }

    public void setOnProgressEventListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void decryptWithSize(InputStream origin, long sizeInBytes, OutputStream dest, EncryptionParameters parameters) throws IOException {
        cancelled = false;
        BufferedSource input = Okio.buffer(Okio.source(origin));
        BufferedSink sink = Okio.buffer(Okio.sink(dest));

        if (sizeInBytes == 0) throw new IOException("input.available() returns 0 either really large or empty file");

        CCM ccm = new CCM(parameters, sizeInBytes);
        // The plaintext goes through the MAC of a second CCM, as in encryption, so that its tag can
        // be checked against the tag stored in the last 16 bytes of the input.
        CCM mac = new CCM(parameters, sizeInBytes);
        byte[] tag = new byte[16];
        long position = 0;
        byte[] buffer = new byte[65536];
        Container container = null;
        long totalRead = 0;
        long fileSize = sizeInBytes;
        int exit = 0;
        while (true) {
            //--- read data from input stream (chunked) ---//
            int readSize = input.read(buffer, 0, buffer.length);
            if (readSize == -1 || cancelled) break;
            for (long p = Math.max(position, sizeInBytes - 16); p < Math.min(position + readSize, sizeInBytes); p++)
                tag[(int) (p - sizeInBytes + 16)] = buffer[(int) (p - position)];
            position += readSize;
            //final border case is when the tail contains the tag and
            //may be smaller or equal to the tag size. 16 is default tag size
            long sizeLeft = fileSize - readSize;
            if (sizeLeft <= 16) {
                readSize -= 16 - sizeLeft;
                if (readSize == 0) break;
            }

            if (container != null)
                exit = container.getExitNext();
            //--- pass to the cryptographer ---//
            container = ccm.process(buffer, readSize);

            //--- write non-tag data to output stream ---//
            if (readSize < 0 || exit == 1) break;
            sink.write(container.getDecrypted(), 0, readSize);
            mac.update(container.getDecrypted(), readSize);
            totalRead += readSize;

            fileSize -= readSize;
            notifyProgress(sizeInBytes, totalRead);
        }
        sink.emit();
        sink.close();
        input.close();
        origin.close();
        dest.flush();
        dest.close();
        // Altered ciphertext or a wrong key gives another tag: the output is not the file.
        if (!cancelled && !Arrays.equals(mac.getTag(), tag)) throw new IOException("CCM tag mismatch");
        cancelled = false;
    }

    public final void notifyProgress(long total, long totalRead) {
        if (progressListener != null) {
            progressListener.onProgress(totalRead, total);
        }
    }

    public void cancel() {
        cancelled = true;
    }

}
