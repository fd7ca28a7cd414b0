package net.landevan.cloud.configuration.resources

import android.content.res.Resources

import injection.Container2
import injection.Factory

/**
 * Pulls Resources from the same container it was asked on, and builds a new provider per call
 * because there is no scope and no singleton.
 */
class `ChannelNameProviderImpl$$Factory` : Factory<ChannelNameProviderImpl> {
    override fun createInstance(container: Container2): ChannelNameProviderImpl {
        val resources = getTargetContainer(container).getInstance(Resources::class.java)
        return ChannelNameProviderImpl(resources)
    }

    override fun hasScope(): Boolean = false

    override fun getTargetContainer(container: Container2): Container2 = container

    override fun providesSingleton(): Boolean = false
}
