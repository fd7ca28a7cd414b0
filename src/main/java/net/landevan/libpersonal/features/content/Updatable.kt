package net.landevan.libpersonal.features.content

/**
 * Declares no members.
 */
interface Updatable<T> {
    /** Replaces the held items with data. */
    fun updateData(data: MutableList<T>)
}
