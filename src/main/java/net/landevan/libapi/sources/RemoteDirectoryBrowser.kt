/*
 * Marker type for a remote directory browser that declares no members.
 */
package net.landevan.libapi.sources

interface RemoteDirectoryBrowser
