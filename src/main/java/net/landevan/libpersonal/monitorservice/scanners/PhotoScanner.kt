/*
 * Marks the photo scanner as one kind of device content scanner.
 */
package net.landevan.libpersonal.monitorservice.scanners

interface PhotoScanner : DeviceContentScanner
