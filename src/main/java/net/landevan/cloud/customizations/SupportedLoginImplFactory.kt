package net.landevan.cloud.customizations

import injection.Container2
import injection.Factory

/**
 * Unscoped and not a singleton: a new instance is made on every request.
 */
class `SupportedLoginImpl$$Factory` : Factory<SupportedLoginImpl> {
    override fun createInstance(container: Container2): SupportedLoginImpl = SupportedLoginImpl()

    override fun hasScope(): Boolean = false

    override fun getTargetContainer(container: Container2): Container2 = container

    override fun providesSingleton(): Boolean = false
}
