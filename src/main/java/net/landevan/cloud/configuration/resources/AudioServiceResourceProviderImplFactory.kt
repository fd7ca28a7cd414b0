package net.landevan.cloud.configuration.resources

import injection.Container2
import injection.Factory

/**
 * Builds a fresh instance on every request: no scope and no singleton, so nothing is cached.
 */
class `AudioServiceResourceProviderImpl$$Factory` : Factory<AudioServiceResourceProviderImpl> {
    override fun createInstance(container: Container2): AudioServiceResourceProviderImpl = AudioServiceResourceProviderImpl()

    override fun hasScope(): Boolean = false

    /**
     * Resolves against the container it is given and does not redirect to a parent.
     */
    override fun getTargetContainer(container: Container2): Container2 = container

    override fun providesSingleton(): Boolean = false
}
