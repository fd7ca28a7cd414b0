/*
 * Event carrying whether the network is now connected.
 */
package net.landevan.libapi.events

class NetworkStateChangedEvent(val connected: Boolean)
