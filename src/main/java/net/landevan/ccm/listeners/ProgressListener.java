/*
 * Single callback reporting how many bytes are processed out of a total.
 */
package net.landevan.ccm.listeners;

public interface ProgressListener {
    void onProgress(long processedBytes, long totalSize);
}
