/*
 * An empty class; instances carry nothing but their type.
 */
package net.landevan.libpersonal.features.transfers

class RefreshQueueFragmentEvent
