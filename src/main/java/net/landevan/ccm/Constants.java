/*
 * Declares an empty interface with no constants or methods.
 */
package net.landevan.ccm;

public interface Constants {
}
