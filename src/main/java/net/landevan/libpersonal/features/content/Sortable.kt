/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package net.landevan.libpersonal.features.content

interface Sortable
