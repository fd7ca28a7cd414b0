/*
 * Builds a new FileSystemUtilities on every Toothpick request, taking its IConfiguration from the
 * scope that asked; nothing is kept between requests.
 */
package net.landevan.libpersonal.utils

import net.landevan.libpersonal.configuration.IConfiguration
import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new FileSystemUtilities on each request, its constructor arguments from the requesting scope. */
class `FileSystemUtilities$$Factory` : Factory<FileSystemUtilities> {
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> FileSystemUtilities(
            s.getInstance(IConfiguration::class.java)) }
    /**
     * Resolves in the requesting scope itself, never an ancestor, since no scope annotation
     * applies.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * Both flags false, so Toothpick caches no instance in any scope and each injection constructs
     * anew.
     */
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
