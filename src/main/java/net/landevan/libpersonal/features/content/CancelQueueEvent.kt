/*
 * Marker type with no members; when it arrives on the RxBus, CancelTransfersReceiver runs
 * cancelAll.
 */
package net.landevan.libpersonal.features.content

class CancelQueueEvent
