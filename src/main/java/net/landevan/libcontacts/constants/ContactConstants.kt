/*
 * Declares an empty object with no members to hold constants.
 */
package net.landevan.libcontacts.constants

object ContactConstants
