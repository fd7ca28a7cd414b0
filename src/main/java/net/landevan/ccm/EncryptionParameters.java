/*
 * Builds the IV, additional data and key bundle from one of three sources: fresh random values, a
 * saved CCMState, or a native state handle. The IV is held as raw bytes and the key as base64
 * text; the getters convert between these forms using Android Base64 flag 2, NO_WRAP.
 */
package net.landevan.ccm;

import java.security.SecureRandom;

import net.landevan.ccm.state.CCMState;
import android.util.Base64;

/**
 * Key, IV and additional data used for CCM encryption.
 */
public class EncryptionParameters {
    public final static SecureRandom random = new SecureRandom();

    // raw IV bytes
    public byte[] iv;

    // additional data as a string; generate() stores the plaintext size plus the tag length
    public String aData;
    // key in base64 form
    public String key;

    /**
     * Example: size 1000 yields a fresh random 10-byte IV and aData "1016".
     */
    public static EncryptionParameters generate(long size, String key) {
        byte[] ivBytes = new byte[10];
        random.nextBytes(ivBytes);
        String iv = Base64.encodeToString(ivBytes, 2);
        // add the 16-byte tag length to the plaintext size
        String extendedSize = String.valueOf(size + 16L);
        return new EncryptionParameters(iv, extendedSize, key);
    }

    public static EncryptionParameters fromState(CCMState state, String key) {
        return new EncryptionParameters(state.getIv(), state.getaData(), key);
    }

    /**
     * Reads the IV and aData from the native state; an empty array from either call makes it throw
     * a RuntimeException before any object is built.
     */
    public static EncryptionParameters fromNative(long nativeHandle, String key) {
        byte[] iv = NativeCCM.stateIv(nativeHandle);
        if (iv.length <= 0) {
            throw new RuntimeException("oh");
        }
        byte[] aData = NativeCCM.stateaData(nativeHandle);
        if (aData.length <= 0) {
            throw new RuntimeException("oh");
        }
        return new EncryptionParameters(iv, aData, key);
    }

    public EncryptionParameters(String iv, String aData, String key) {
        this.iv = Base64.decode(iv, 2);
        this.aData = aData;
        this.key = key;
    }

    public EncryptionParameters(byte[] iv, byte[] aData, String key) {
        this.iv = iv;
        // The aData bytes are decoded with the platform default charset, the same charset
        // getAData() uses to turn the string back into bytes.
        this.aData = new String(aData);
        this.key = key;
    }

    public String getIvBase64() {
        return Base64.encodeToString(iv, 2);
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getAData() {
        return aData.getBytes();
    }

    public String getaDataString() {
        return aData;
    }

    public String getKeyBase64() {
        return key;
    }

    public byte[] getKey() {
        return Base64.decode(key, 2);
    }

    @Override
    public String toString() {
        return String.format("%s--%s--%s", key.substring(0, 3), Base64.encodeToString(iv, 2).substring(0, 3), aData);
    }
}
