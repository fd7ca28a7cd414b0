/*
 * Declares an interface with no members, which SimpleSmsBackupImpl implements.
 */
package net.landevan.libsms.data

interface SimpleSmsBackup
