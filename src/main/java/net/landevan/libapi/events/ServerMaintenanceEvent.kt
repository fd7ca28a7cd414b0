/*
 * Marker event with no data, signalling server maintenance.
 */
package net.landevan.libapi.events

class ServerMaintenanceEvent
