/*
 * Implements AES-CCM encryption incrementally so a file can be processed in pieces and resumed
 * from a saved CCMState. The constructor fills the state with key, nonce, aData, tag length and
 * sizes, and builds the counter block and its encryption S0. Each update chains blocks into the
 * CBC-MAC value Y, prefixing the first block with B0 and the encoded aData, and XORs counter-mode
 * keystream into the shared CC cache. getTag masks Y with S0; process applies the keystream only.
 */
package net.landevan.ccm.crypt;

import java.util.Arrays;

import timber.log.Timber;

import net.landevan.ccm.EncryptionParameters;
import net.landevan.ccm.state.CCMState;

public class CCM {
	public AES aes;
	public CCMState state;

	public CCM (EncryptionParameters parameters, long l) {
		this (parameters.getKey(), parameters.getIv(), parameters.getAData(), 16, l);
	}

	public CCM (byte[] key, byte[] iv, byte[] aData, int tagLength, long fileSize) {
		this.state = new CCMState ();

		aes = new AES ();
		aes.setKey (key);
		aes.initCipher ();

		state.setKey (key);
		state.setIv (iv);
		state.setaData (aData);
		state.setTagLength (tagLength);

		state.setFileSize (fileSize);

		state.setBytesLeft (fileSize);
		state.setExitNext (-1);

		// The output cache holds tagLength times 16 KiB, 262144 bytes for a 16-byte tag, so one
		// update call must not exceed that length.
		state.setCC(new byte[state.getTagLength () * 16 * 1024]);

		state.setY (new byte[16]);

		state.setCharCtr (buildCounterBlock ());
		// S0 is the encryption of the counter block before any increment, kept for masking the
		// tag; data blocks use incremented counters.
		state.setS0 (aesEncrypt(state.getCharCtr ()));

		for (int i = 0; i < state.getY ().length; i++) {
			state.getY()[i] = (byte) 0;
		}
	}

	public CCM () {}

    public static CCM fromState(CCMState state) {
		final CCM ccm = new CCM();
		ccm.state = state;

		final AES aes = new AES();
		aes.setKey(state.getKey());
		aes.initCipher();
		ccm.aes = aes;

		return ccm;
	}


    public Container process(byte[] data, int length) {
		int i = 0, j = 0, charCtrPos = 0, blocks = 0, len = 0, tail = 0;
		// Applies only counter-mode keystream and leaves Y untouched, so no tag can be formed from
		// this path.
		state.setBytesLeft(state.getBytesLeft() - length);
		blocks = (int)Math.ceil(length / 16f);
		tail = length % 16;

		// Process message block by block.
		for (i = 0; i < blocks; i++) {
			len = (i == blocks - 1 && tail > 0) ? tail : 16;
			charCtrPos = i * 16;

			// Increment counter.
			for (j = 15; j > 0; j--) {
				// "1 & 0xFF" is just 1, so bytes are incremented with carry from byte 15 down to
				// byte 1; byte 0, the flags, is never touched.
				state.getCharCtr()[j] += 1 & 0xFF;
				if (state.getCharCtr()[j] != 0) {
					break;
				}
			}

			// S.1 - calculate S[i]
			byte[] si = aesEncrypt(state.getCharCtr());

			// S.2 - calculate C[i]
			System.arraycopy (xorBlockAt(data, si, len, i * 16), 0, state.getCC(), charCtrPos, len);

			if (len < 16) {
				// Should exit next.
				state.setExitNext(1);
			} else if (state.getBytesLeft() == 0 && len == 16) {
				// Should exit next.
				state.setExitNext(1);
			}
		}

		return new Container(state.getCC(), state.getExitNext());
	}

	public byte[] update (byte[] data, int length) {
		int charCtrPos = 0, blocks = 0, len = 0, tail = 0, i = 0, j = 0;
		state.setBytesLeft (state.getBytesLeft() - length);
		// A 40-byte call gives 3 blocks with a tail of 8: two full blocks and one partial.
		blocks = (int) Math.ceil(length / 16.0);
		tail = length % 16;

		byte[] aligned = new byte[0];
		byte[] mix = new byte[0];

		// Process message block by block.
		for (i = 0; i < blocks; i++) {
			len = (i == blocks - 1 && tail > 0) ? tail : 16;
			charCtrPos = i * 16;
			
			byte[] block = Arrays.copyOfRange(data, charCtrPos, charCtrPos + len);
			aligned = formatOutput(block);
			// B.2 - xor(B.1, Y)
			if (state.getExitNext() == -1) {
				// Change state of operation.
				state.setExitNext(0);
				// Add A & T if necessary.
				for (j = 0; j < aligned.length; j += 16) {
					mix = xorBlockAt(aligned, state.getY(), 16, j);
					state.setY(aesEncrypt(mix));
				}
			} 
			else {
				mix = xorBlockAt(aligned, state.getY (), 16, 0);
				state.setY(aesEncrypt(mix));
			}

			// Increment counter.
			for (j = 15; j > 0; j--) {
				state.getCharCtr()[j] += 1 & 0xFF;
				if (state.getCharCtr()[j] != 0) {
					break;
				}
			}

			// S.1 - calculate S[i]
			// algo calls it Si
			byte[] s0 = aesEncrypt(state.getCharCtr());

			int index = charCtrPos;

			//occupy cc cache
			System.arraycopy (xorBlocks(block, s0, len), 0, state.getCC(), index, len);

			if (len < 16) {
				// Should exit next.
				state.setExitNext(1);
			} 
			else if (state.getBytesLeft() == 0 && len == 16) {
				// Should exit next.
				state.setExitNext(1);	
			}
		}

		// On a partial last block the result is trimmed to the bytes produced, e.g. 40 bytes for 3
		// blocks with tail 8; otherwise the whole cache is returned.
		if (state.getExitNext() == 1 && len < 16) {
			return Arrays.copyOfRange(state.getCC(), 0, (blocks - 1) * 16 + tail);
		}
		return state.getCC();
	}

	public byte[] getTag () {
		byte[] tag = xorBlocks(state.getY(), state.getS0 (), 16);

		return tag;
	}

	public int getExitNext () {
		return state.getExitNext ();
	}

	public int getTagLength () { return state.getTagLength (); }

    public CCMState getState() {
		return state;
	}

	/**
	 * returns a block size of 16 bytes, which is zero'd
	 */
	public final byte[] buildCounterBlock () {
		byte[] charCtr = new byte[16];
		// q here is 15 minus the nonce length minus 1, e.g. 2 for a 12-byte nonce, and the bytes
		// after the nonce form the zeroed counter.
		int q = 15 - state.getIv().length - 1;

		charCtr[0] = (byte) (0 | ((q & 7)));
		System.arraycopy(state.getIv(), 0, charCtr, 1, state.getIv().length);

		for (int i = state.getIv().length + 1; i < 16; i++) {
			charCtr[i] = (byte) 0;
		}

		return charCtr;
	}
	
	public final byte[] buildFirstBlock (long length) {
		byte[] firstBlock = new byte[16];
		int q = 15 - state.getIv().length;
		
	    // For a 12-byte nonce, a 16-byte tag and non-empty aData the flags byte is 0x40 | 0x38 |
	    // 0x02 = 0x7A; the length then fills the last q bytes big-endian.
	    firstBlock[0] = (byte) (0 |
	    		(((state.getaData ().length > 0 ? 1 : 0) & 1) << 6) |
	    		((((state.getTagLength () - 2) / 2) & 7) << 3) |
	    		(((q - 1) & 7))); // MSB is on the left.
	    
	    for (int k = 0; k < q; k++){
	    	firstBlock [16 - k - 1] = (byte) ((length) &0xFF);
	    	length >>= 8;
	    }
	    
	    System.arraycopy(state.getIv(), 0, firstBlock, 1, state.getIv().length);
	    
	    return firstBlock;
	}
	
	public final byte[] encodeAad () {
		int aDataLen = state.getaData ().length;
		byte[] temp = new byte[32 + state.getaData ().length];
		// one length byte unless a two byte length is written
		int temp2 = aDataLen, len = 1;

		if (state.getaData ().length == 0) {
			temp[0] = 0;
		}
		else if (state.getaData ().length <= 0xFEFF) {
			// Lengths 1 to 0xFEFF get a two-byte big-endian prefix, so 10 bytes of aData give 12
			// bytes padded by 4 to 16; empty aData gives one zero byte padded to 16 zero bytes.
			for (int k = 1; k >= 0; k--) {
				temp[k] = (byte) ((temp2) & 0xFF);
				temp2 >>= 8;
			}
			len = 2;
		}
		else {
			Timber.w("Invalid aData length. Should be <= 65279");
		}

		int k = 0;
		int tempPadLen = (16 - (len + state.getaData ().length) % 16) % 16;

		System.arraycopy (state.getaData (), 0, temp, len, state.getaData ().length);

		for (k = 0; k < tempPadLen; k++) {
			temp[len + state.getaData ().length + k] = 0;
		}

		k = tempPadLen < 0 ? 0 : tempPadLen;

		return Arrays.copyOfRange (temp, 0, len + state.getaData ().length + k);
	}
	
	public final byte[] aesEncrypt (byte[] byteBlock) {
		byteBlock = aes.encryptBlock(byteBlock);

		return byteBlock;
	}
	
	public final byte[] xorBlocks (byte[] block1, byte[] block2, int len) {
		byte[] xoredBlock = new byte[len];
		
		for (int i = 0; i < len; i++) {
			xoredBlock[i] = (byte) (block1[i] ^ block2[i]);
		}
		
		return xoredBlock;
	}
	
	public final byte[] xorBlockAt (byte[] data, byte[] si, int len, int pos) {
		byte[] block = new byte[len];
		
		for (int i = 0; i < len; i++) {
			block[i] = (byte) (data[ pos + i] ^ si[i]);
		}
					
		return block;
	}
	
	
	/**
	 * Expects at most 16 bytes and returns them zero-padded to one block; longer input makes the
	 * arraycopy throw.
	 */
	public final byte[] padToBlock (byte[] block) {
		int pad = block.length % 16;
		byte[] paddedBlock = new byte[16];
		System.arraycopy(block, 0, paddedBlock, 0, block.length);

		if (pad > 0) {
			for (int k = 0; k < 16 - pad; k++) {
				paddedBlock[block.length + k] = 0;
			}
		}

		return paddedBlock;
	}
	
	public final byte[] formatOutput (byte[] block) {
		if (state.getExitNext() == -1) {
			byte[] firstBlock = buildFirstBlock(state.getFileSize());
			byte[] aad = encodeAad();
			byte[] operationBlock = padToBlock(block);

			block = new byte[firstBlock.length + aad.length + operationBlock.length];
			System.arraycopy(firstBlock, 0, block, 0, firstBlock.length);
			System.arraycopy(aad, 0, block, firstBlock.length, aad.length);
			for (int i = 0; i < operationBlock.length; i++) {
				block[ firstBlock.length + aad.length + i] = operationBlock[i];
			}
		}
		else {
			block = padToBlock(block);
		}
		
		return block;
	}
}
