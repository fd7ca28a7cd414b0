/*
 * Declares an empty singleton object in the restore package, with no members.
 */
package net.landevan.cloud.ui.restore

object Constants
