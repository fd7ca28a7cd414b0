/*
 * Empty interface that declares no callbacks.
 */
package net.landevan.ccm.listeners;

public interface CheckpointListener {
}
