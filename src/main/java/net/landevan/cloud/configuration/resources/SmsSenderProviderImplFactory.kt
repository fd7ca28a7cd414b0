package net.landevan.cloud.configuration.resources

import injection.Container2
import injection.Factory

/**
 * Unscoped and not a singleton: every request yields a new instance with no dependencies.
 */
class `SmsSenderProviderImpl$$Factory` : Factory<SmsSenderProviderImpl> {
    override fun createInstance(container: Container2): SmsSenderProviderImpl = SmsSenderProviderImpl()

    override fun hasScope(): Boolean = false

    override fun getTargetContainer(container: Container2): Container2 = container

    override fun providesSingleton(): Boolean = false
}
