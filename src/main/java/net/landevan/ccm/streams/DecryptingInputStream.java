package net.landevan.ccm.streams;

import okio.BufferedSource;

import java.io.FilterInputStream;
import java.io.IOException;

import net.landevan.ccm.crypt.CCM;
import net.landevan.ccm.crypt.Container;

public class DecryptingInputStream extends FilterInputStream {
    public BufferedSource input;
    public byte[] buffer;
    public CCM ccm;
    public int chunkSize;
    public long bytesRemaining;

    @Override public int available() throws IOException {
        return (int) bytesRemaining;
    }

    @Override public void close() throws IOException {
        super.close();
        input.close();
    }

    @Override public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = input.read(this.buffer, 0, chunkSize);
        if (read != -1) {
            bytesRemaining -= read;
            // the last 16 bytes of the stream hold the tag
            if (bytesRemaining == 0) {
                read -= 16;
            }
            Container container = ccm.process(this.buffer, read);
            System.arraycopy(container.getDecrypted(), 0, buffer, byteOffset, read);
        }
        return read;
    }

    @Override public int read() throws IOException {
        return 0;
    }

    protected DecryptingInputStream() {
        super(null);
    }
}
