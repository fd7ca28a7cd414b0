/*
 * A class with no members; it carries meaning only through its type.
 */
package net.landevan.libpersonal.monitorservice

class RemoteDataSyncStartedEvent
