package net.landevan.cloud.customizations

import injection.Container2
import injection.Factory

/**
 * Creates a new customizer per request, so views bound on one instance are not shared with
 * another.
 */
class `LoginCustomizer$$Factory` : Factory<LoginCustomizer> {
    override fun createInstance(container: Container2): LoginCustomizer = LoginCustomizer()

    override fun hasScope(): Boolean = false

    override fun getTargetContainer(container: Container2): Container2 = container

    override fun providesSingleton(): Boolean = false
}
