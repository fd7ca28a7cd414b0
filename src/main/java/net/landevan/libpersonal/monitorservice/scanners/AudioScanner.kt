/*
 * Marker interface that gives the audio scanner its own injectable type over DeviceContentScanner.
 */
package net.landevan.libpersonal.monitorservice.scanners

interface AudioScanner : DeviceContentScanner
