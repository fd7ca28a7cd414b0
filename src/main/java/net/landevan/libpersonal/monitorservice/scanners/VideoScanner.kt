package net.landevan.libpersonal.monitorservice.scanners

/**
 * Marks video scanners as a DeviceContentScanner subtype, adding no members.
 */
interface VideoScanner : DeviceContentScanner
