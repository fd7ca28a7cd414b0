package net.landevan.libpersonal.features.content

/**
 * Declares no members.
 */
interface Updatable<T> {
}
