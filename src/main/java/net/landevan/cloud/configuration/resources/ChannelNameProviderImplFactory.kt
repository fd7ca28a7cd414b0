/*
 * Toothpick factory for ChannelNameProviderImpl. It gets Resources from the target scope and
 * passes it to the constructor, creating a new provider on each call.
 */
package net.landevan.cloud.configuration.resources

import android.content.res.Resources

import toothpick.Scope
import toothpick.Factory

class `ChannelNameProviderImpl$$Factory` : Factory<ChannelNameProviderImpl> {
    override fun createInstance(container: Scope): ChannelNameProviderImpl {
        // getTargetScope returns the given container, so Resources must be bound in that container
        // or in a scope it can reach.
        val resources = getTargetScope(container).getInstance(Resources::class.java)
        return ChannelNameProviderImpl(resources)
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
