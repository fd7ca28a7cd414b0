/*
 * Combines action-mode control with position-based selection of T items and adds no members of its
 * own.
 */
package net.landevan.libpersonal.features.content

interface BaseSelectableAdapter<T> : HasActionMode, Selectable<T>
