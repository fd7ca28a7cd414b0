package net.landevan.libpersonal.cache.events

/**
 * Event to indicate the remote data has been synced.
 */
class RemoteDataSyncCompleteEvent
