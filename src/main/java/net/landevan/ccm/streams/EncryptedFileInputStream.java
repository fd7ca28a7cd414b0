/*
 * Encrypts on read: each call pulls bytes from input, passes them through ccm.update and copies
 * the same count into the caller's array. Once input is exhausted, the CCM tag is returned a
 * single time as a final chunk.
 */
package net.landevan.ccm.streams;

import okio.BufferedSource;

import java.io.FilterInputStream;
import java.io.IOException;

import net.landevan.ccm.crypt.CCM;

public class EncryptedFileInputStream extends FilterInputStream {
    public CCM ccm;
    public BufferedSource input;
    public byte[] buffer;
    public int tagLength;
    public boolean tagSent;

    @Override public void close() throws IOException {
        // The protected constructor passes null to FilterInputStream, so in may be null; input is
        // closed in either case.
        if (in != null) {
            super.close();
        }
        input.close();
    }

    public int getTagLength() {
        return tagLength;
    }


    @Override public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // A fresh array sized byteCount is allocated on every call.
        this.buffer = new byte[byteCount];
        int read = input.read(this.buffer, 0, byteCount);
        if (read == -1) {
            // once the input is exhausted, the tag is emitted a single time
            if (ccm.getExitNext() == 1 && !tagSent) {
                tagSent = true;
                byte[] tag = ccm.getTag();
                read = tag.length;
                System.arraycopy(tag, 0, buffer, byteOffset, read);
            }
        } else {
            byte[] update = ccm.update(this.buffer, read);
            System.arraycopy(update, 0, buffer, byteOffset, read);
        }

        return read;
    }

    protected EncryptedFileInputStream() {
        super(null);
    }

    @Override public int read() throws IOException {
        return 0;
    }
}
