/*
 * Event type holding a single String type value.
 */
package net.landevan.libpersonal.features.transfers.uploads

class UploadStateUpdateEvent(val type: String)
