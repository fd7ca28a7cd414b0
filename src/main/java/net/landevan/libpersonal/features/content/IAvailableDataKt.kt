/*
 * Declared values win unless they are 0L. For example, declaredSize 0 gives size(), while 2048
 * gives 2048.
 */
@file:JvmName("IAvailableDataKt")

package net.landevan.libpersonal.features.content

val IAvailableData.size get() = if (declaredSize == 0L) size() else declaredSize

val IAvailableData.count get() = if (declaredCount == 0L) fallbackCount else declaredCount
