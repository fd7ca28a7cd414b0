package net.landevan.cloud.configuration.resources

import android.app.Application

import injection.Container2
import injection.Factory

/**
 * Builds a new provider per request with the Application fetched from the same container, so each
 * instance captures the language current at creation.
 */
class `ResourceProvider$$Factory` : Factory<ResourceProvider> {
    override fun createInstance(container: Container2): ResourceProvider {
        val application = getTargetContainer(container).getInstance(Application::class.java)
        return ResourceProvider(application)
    }

    override fun hasScope(): Boolean = false

    override fun getTargetContainer(container: Container2): Container2 = container

    override fun providesSingleton(): Boolean = false
}
