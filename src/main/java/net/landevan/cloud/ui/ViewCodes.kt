/*
 * Declares a singleton object with no members.
 */
package net.landevan.cloud.ui

object ViewCodes
