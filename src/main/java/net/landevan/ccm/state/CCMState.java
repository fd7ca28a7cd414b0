/*
 * Holds a serializable snapshot of CCM progress: the counter and chaining blocks, tag length, exit
 * flag, sizes, IV and associated data. These values are read and written through plain getters and
 * setters, and the setters store the given arrays by reference.
 */
package net.landevan.ccm.state;

import java.io.Serializable;

public class CCMState implements Serializable {
    public CCMState() {
    }

    /**
     * Transient, so serialization never writes the key, and a deserialized state has it null until
     * setKey is called again.
     */
    public transient byte[] key;
    public byte[] cc;
    public int tagLength;
    public int exitNext;
    public byte[] y;
    public byte[] s0;
    public byte[] charCtr;
    public long fileSize;
    public byte[] iv;
    public long bytesLeft;
    public byte[] aData;

    /**
     * With fileSize 1000 and bytesLeft 250 this gives 750; it goes negative if bytesLeft is ever
     * set above fileSize.
     */
    public long getBytesProcessed() {
        return fileSize - bytesLeft;
    }

    public long getBytesLeft() {
        return bytesLeft;
    }

    public byte[] getCC() {
        return cc;
    }

    public byte[] getCharCtr() {
        return charCtr;
    }

    public int getExitNext() {
        return exitNext;
    }

    public long getFileSize() {
        return fileSize;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getS0() {
        return s0;
    }

    public int getTagLength() {
        return tagLength;
    }

    public byte[] getY() {
        return y;
    }

    public byte[] getaData() {
        return aData;
    }

    public void setBytesLeft(long bytesLeft) {
        this.bytesLeft = bytesLeft;
    }

    public void setCC(byte[] cc) {
        this.cc = cc;
    }

    public void setCharCtr(byte[] charCtr) {
        this.charCtr = charCtr;
    }

    public void setExitNext(int exitNext) {
        this.exitNext = exitNext;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setS0(byte[] s0) {
        this.s0 = s0;
    }

    public void setTagLength(int tagLength) {
        this.tagLength = tagLength;
    }

    public void setY(byte[] y) {
        this.y = y;
    }

    public void setaData(byte[] aData) {
        this.aData = aData;
    }

    @Override
    public String toString() {
        // Prints only the scalar fields, so no key, IV or other array appears in logs.
        return "CCMState{" +
            "tagLength=" + tagLength +
            ", exitNext=" + exitNext +
            ", fileSize=" + fileSize +
            ", bytesLeft=" + bytesLeft +
            '}';
    }
}
