/*
 * Wraps a single AES cipher in ECB mode with no padding, used to encrypt one block at a time,
 * keyed either by raw bytes or by a string hashed with SHA-1 and cut to 16 bytes.
 */
package net.landevan.ccm.crypt;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class AES {
	public Cipher cipher;
	public SecretKeySpec keySpec;
	public byte[] keyBytes;
	/**
	 * Static, so these strings are shared by all instances.
	 */
	public static String encryptedString;
	public static String decryptedString;
	
	public AES () {
		
	}
		
	public void initCipher () {
		try {
			cipher = Cipher.getInstance ("AES/ECB/NoPadding");
			cipher.init (Cipher.ENCRYPT_MODE, keySpec);
		} 
		catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
			// On failure the error is only logged and cipher keeps its previous value.
			Timber.e(e, "Error during the initialization of encryption");
		}
	}
	
	public String getDecryptedString () { return decryptedString; }
	public String getEncryptedString () {return encryptedString; }
	
	public void setDecryptedString (String str) { decryptedString = str; }
	public void setEncryptedString (String str) { encryptedString = str; }
	
	public void setKey (byte[] key) {
		keyBytes = key;
		keySpec = new SecretKeySpec (keyBytes, "AES");
	}

	public void setKey (String key) {
		MessageDigest sha;
		try {
			keyBytes = key.getBytes ("UTF-8");
			sha = MessageDigest.getInstance ("SHA-1");
			keyBytes = sha.digest (keyBytes);
			// Truncating the 20-byte SHA-1 digest to 16 bytes gives an AES-128 key.
			keyBytes = Arrays.copyOf (keyBytes, 16);
			keySpec = new SecretKeySpec (keyBytes, "AES");
		}
		catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			Timber.w(e, "There was an error while setting the key");
		}
	}
	
	public byte[] encryptBlock (byte[] block) {
		try {
			// With NoPadding the input length must be a multiple of 16; any exception is logged
			// and null is returned.
			return cipher.doFinal(block);
		} 
		catch (Exception e) {
			Timber.e(e, "There was an error while encrypting");
		}

		return null;
	}
}
