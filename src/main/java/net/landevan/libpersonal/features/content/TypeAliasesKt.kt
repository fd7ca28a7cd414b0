/*
 * Int alias tagged with Content.Queue and visible only inside this module.
 */
@file:JvmName("TypeAliasesKt")

package net.landevan.libpersonal.features.content

internal typealias AdapterType = @Content.Queue Int
