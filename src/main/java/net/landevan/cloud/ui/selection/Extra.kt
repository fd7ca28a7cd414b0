/*
 * Declares an empty singleton object with no members.
 */
package net.landevan.cloud.ui.selection

object Extra
