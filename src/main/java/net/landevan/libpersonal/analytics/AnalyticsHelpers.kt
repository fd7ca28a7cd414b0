/*
 * Wall-clock helpers in whole seconds; secondsSince takes a timestamp in seconds.
 */
package net.landevan.libpersonal.analytics

fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

fun secondsSince(time: Long): Long = currentTimeSeconds() - time
