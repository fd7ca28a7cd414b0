/*
 * A class with no fields or methods, so an instance holds no data.
 */
package net.landevan.libpersonal.interactors

class CancelCompleteEvent
