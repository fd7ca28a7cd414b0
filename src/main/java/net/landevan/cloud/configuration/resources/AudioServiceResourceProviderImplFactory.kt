/*
 * Toothpick factory that builds AudioServiceResourceProviderImpl with its no-argument constructor.
 * Each createInstance call returns a new object, and the target scope is the scope passed in.
 */
package net.landevan.cloud.configuration.resources

import toothpick.Scope
import toothpick.Factory

class `AudioServiceResourceProviderImpl$$Factory` : Factory<AudioServiceResourceProviderImpl> {
    override fun createInstance(container: Scope): AudioServiceResourceProviderImpl = AudioServiceResourceProviderImpl()

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
