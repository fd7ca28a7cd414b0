/*
 * Lets a Scope inject into an object and close itself by name.
 */
package net.landevan.libcommon.di

import toothpick.Scope
import toothpick.Toothpick

fun Scope.inject(obj: Any) = Toothpick.inject(obj, this)

fun Scope.close() = Toothpick.closeScope(name)
