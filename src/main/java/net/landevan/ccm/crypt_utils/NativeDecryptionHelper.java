/*
 * Decrypts a file in two native passes: verifyTag checks the whole file first, and decryptFile
 * writes the output only when that check returns 0. Each phase change goes through updateStatus,
 * which records the phase and tells the status listener. updateProgress sends progress to the
 * verify or decrypt listener according to that phase. Nonzero native results become exceptions,
 * except -10, which returns quietly.
 */
package net.landevan.ccm.crypt_utils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.landevan.ccm.EncryptionParameters;
import net.landevan.ccm.listeners.ProgressListener;
import net.landevan.ccm.util.NativeCodes;

public class NativeDecryptionHelper {
    public ProgressListener verifyProgressListener;
    public ProgressListener decryptProgressListener;
    public boolean cancelled;

    public DecryptionStatusListener statusListener;
    public int status = Status.IDLE;

    static {
        // Loads the native library when the class is first initialized; the native methods below
        // cannot run without it.
        System.loadLibrary("ccm");
    }

    private boolean isCancelled() {
        return cancelled;
    }

    /**
     * Progress that arrives outside the VERIFY_TAG and DECRYPT phases is dropped.
     */
    private void updateProgress(long totalRead, long totalWrite) {
        if (status == Status.VERIFY_TAG) {
            notifyVerifyProgress(totalRead, totalWrite);
        } else if (status == Status.DECRYPT) {
            notifyDecryptProgress(totalRead, totalWrite);
        }

    }

    public void decrypt(File in, File out, EncryptionParameters parameters) throws IOException {
        updateStatus(Status.STARTING);
        updateStatus(Status.VERIFY_TAG);
        int verificationResult = verifyTag(in.getAbsolutePath(), parameters.getKey(), parameters.getIv(), parameters.getAData());
        // Any failure here leaves status at ERROR, even a cancellation, whereas a cancelled
        // decryptFile pass ends at FINISHED.
        if (verificationResult != 0) {
            updateStatus(Status.ERROR);
            // Resets the flag so the next decrypt call does not start cancelled.
            cancelled = false;
            // -10 signals cancellation, -6 a tag mismatch
            if (verificationResult == -10) {
                return;
            } else if (verificationResult == -6) {
                throw new InvalidTagException();
            } else {
                throw new VerificationErrorException(verificationResult);
            }
        }

        updateStatus(Status.DECRYPT);
        int result = decryptFile(in.getAbsolutePath(), out.getAbsolutePath(),
                parameters.getKey(), parameters.getIv(), parameters.getAData());
        cancelled = false;
        // Status becomes FINISHED before the result is checked, so the listener hears FINISHED
        // even when a DecryptionFailedException follows.
        updateStatus(Status.FINISHED);

        if (result == -10) {
            return;
        } else if (result != 0) {
            throw new DecryptionFailedException(result);
        }
    }

    public final void notifyVerifyProgress(long totalRead, long totalWrite) {
        if (verifyProgressListener == null) return;

        verifyProgressListener.onProgress(totalRead, totalWrite);
    }

    public void setDecryptProgressListener(ProgressListener decryptProgressListener) {
        this.decryptProgressListener = decryptProgressListener;
    }

    public void setDecryptionStatusListener(DecryptionStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setVerifyProgressListener(ProgressListener verifyProgressListener) {
        this.verifyProgressListener = verifyProgressListener;
    }

    public final void notifyDecryptProgress(long totalRead, long totalWrite) {
        if (decryptProgressListener == null) return;

        decryptProgressListener.onProgress(totalRead, totalWrite);
    }

    private native int verifyTag(String in, byte[] key, byte[] iv, byte[] aData);

    private native int decryptFile(String in, String out, byte[] key, byte[] iv, byte[] aData);

    public void cancel() {
        // A cancel during STARTING, FINISHED, ERROR or IDLE is ignored, so it cannot stop a later
        // run.
        if (status == Status.VERIFY_TAG || status == Status.DECRYPT) {
            cancelled = true;
        }
    }

    public final void updateStatus(@Status int newStatus) {
        // The field is set before the listener is called, so a listener that reads status sees the
        // new phase.
        this.status = newStatus;
        if (statusListener == null) return;

        statusListener.onStatusChanged(newStatus);
    }

    public interface DecryptionStatusListener {
        void onStatusChanged(@Status int status);
    }

    /**
     * SOURCE retention drops the annotation after compilation; it only marks which ints are valid
     * phases.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int STARTING = 1, VERIFY_TAG = 2, DECRYPT = 3, FINISHED = 4, ERROR = -1, IDLE = 0;
    }


    public static class DecryptionFailedException extends IOException {
        public DecryptionFailedException(int result) {
            // The message is looked up from NativeCodes for the native return code.
            super(NativeCodes.getCodeMessage(result));
        }
    }

    /**
     * Not static, so each instance is tied to the helper that threw it.
     */
    public class InvalidTagException extends IOException {
        public InvalidTagException() {
            super("Failed to verify tag during decryption");
        }
    }

    public static class VerificationErrorException extends IOException {
        public VerificationErrorException(int verificationResult) {
            super(NativeCodes.getCodeMessage(verificationResult));
        }
    }

}
