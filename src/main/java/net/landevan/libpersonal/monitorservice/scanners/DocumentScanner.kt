package net.landevan.libpersonal.monitorservice.scanners

/**
 * Lets a document scanner be requested as a type of its own.
 */
interface DocumentScanner : DeviceContentScanner
