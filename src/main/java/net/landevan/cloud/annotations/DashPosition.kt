/*
 * Declares DashPosition, an empty singleton object with no members.
 */
package net.landevan.cloud.annotations

object DashPosition
