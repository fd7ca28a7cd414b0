/*
 * Thin wrappers: getCount and getSize return count and size as they are, and selectedSize returns
 * declaredSize unchanged.
 */
package net.landevan.libpersonal.features.content

/**
 * The count and size extension properties in function form, for callers that read them so.
 */
fun IAvailableData.getCount(): Long = count

fun IAvailableData.getSize(): Long = size

/**
 * The size of the selected part: the declared size, which the selection sets.
 */
val IAvailableData.selectedSize: Long
    get() = declaredSize
