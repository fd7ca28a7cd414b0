/*
 * Declares the static JNI entry points of the native library "ccm". Several of these methods
 * return or accept a long native handle, and the code above reads an IV and additional data from
 * such a handle through stateIv and stateaData. Other methods take key, IV and aData byte arrays
 * together with file paths, file descriptors, in-memory buffers or a direct ByteBuffer. All
 * behaviour lives in native code, and none of these methods does any checking on the Java side.
 */
package net.landevan.ccm;

import java.nio.ByteBuffer;

public class NativeCCM {
    static {
        // Runs once, when the class is first initialized, so the library is loaded before any
        // native method is called; if it cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("ccm");
    }

    public static native long CCMCryptInitWithKey(byte[] key, byte[] iv, byte[] aData, int tagLen, long offset, String file);
    public static native byte[] encryptInMemory(byte[] base64Key, byte[] base64Iv, byte[] base64aData, byte[] rawDataToEncrypt, int rawDataLen);
    public static native byte[] decryptInMemory(byte[] base64Key, byte[] base64Iv, byte[] base64aData, byte[] cipherToDecrypt, int rawCipherLen);
    public static native int encryptFile(String plainTextFileUrl, String destUrl, byte[] base64Key, byte[] base64Iv, byte[] base64aData);
    public static native int encryptFileWithState(String plainTextFileUrl, String destUrl, byte[] base64Key, byte[] base64Iv, byte[] base64aData);
    public static native int encryptFhToFh(int fromFd, int toFd, byte[] base64Key, byte[] base64Iv, byte[] base64aData);
    public static native int decryptFile(String cipherFileUrl, String plainTextUrl, byte[] base64Key, byte[] base64Iv, byte[] base64aData);
    public static native int decryptFhToFh(int fromFd, int toFd, byte[] base64Key, byte[] base64Iv, byte[] base64aData, long completePlainLength, long offset);
    public static native int saveState(String stateFile, long nativeHandle);
    public static native void freeCCMEngine(long nativeHandle);
    public static native int verifyTagWithFileURL(String fileUrl, byte[] base64Key, byte[] base64Iv, byte[] tag);

    /**
     * EncryptionParameters.fromNative treats an empty array from either of these two calls as a
     * failure and throws.
     */
    public static native byte[] stateIv(long nativeHandle);
    public static native byte[] stateaData(long nativeHandle);
    public static native long loadState(String stateFileUrl, long offset);
    public static native long stateOffset(long nativeHandle);
    public static native long encryptChunked(long stateHandle,
                                             long cbExtend,
                                             long cbChunk,
                                             long readBufHandle,
                                             ByteBuffer chunkBuffer);
}
