/*
 * Names a no-argument function returning Long, read on demand.
 */
package net.landevan.libpersonal.data.domain.available

internal typealias LongProvider = () -> Long
