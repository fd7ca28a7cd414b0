/*
 * Saves and loads a CCMState by Java serialization to a file path. saveState lets IOException
 * propagate, while loadState casts the object it reads back and swallows read failures.
 */
package net.landevan.ccm.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.landevan.ccm.state.CCMState;

public class Util {
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

	public static class HashGenerationException extends Exception {
	}

	public static void saveState(CCMState ccmState, String path) throws IOException {
		FileOutputStream fileOut = new FileOutputStream(path);
		ObjectOutputStream out = new ObjectOutputStream(fileOut);
		out.writeObject(ccmState);
		out.close();
		fileOut.close();
	}

	public static CCMState loadState(String path) {
		CCMState ccmState;
		try {
			FileInputStream fileIn = new FileInputStream(path);
			ObjectInputStream in = new ObjectInputStream(fileIn);
			ccmState = (CCMState) in.readObject();
			in.close();
			fileIn.close();
			return ccmState;
		} catch (IOException | ClassNotFoundException e) {
			// Any IO or class-lookup failure gives null, so callers must check for it.
			return null;
		}
	}
}
