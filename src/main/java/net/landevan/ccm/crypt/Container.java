/*
 * Pairs a reference to the CCM output cache with the exitNext flag returned by CCM.process.
 */
package net.landevan.ccm.crypt;

public class Container {
	public byte[] decrypted;
	public int exitNext;

	public Container(byte[] decrypted, int exitNext) {
		this.decrypted = decrypted;
		this.exitNext = exitNext;
	}

	public byte[] getDecrypted() {
		return decrypted;
	}

	public int getExitNext() {
		return exitNext;
	}
}
