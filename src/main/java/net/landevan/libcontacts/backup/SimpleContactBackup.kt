/*
 * Empty interface; SimpleContactBackupImpl implements it and declares backup() itself.
 */
package net.landevan.libcontacts.backup

interface SimpleContactBackup {
}
