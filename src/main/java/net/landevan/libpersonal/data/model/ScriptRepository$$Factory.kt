package net.landevan.libpersonal.data.model

import injection.Container
import injection.Factory

import net.landevan.libcommon.network.Endpoint

class `ScriptRepository$$Factory` : Factory<ScriptRepository> {
    override fun getComponent(container: Container) = container.root()

    override fun isSingleton() = false

    override fun create(container: Container): ScriptRepository {
        // Endpoint is resolved from the root container returned by getComponent.
        val routes: Endpoint = getComponent(container).getInstance(Endpoint::class.java)
        return ScriptRepository(routes)
    }

    /**
     * isSingleton is false but isSingletonScope is true, matching the Singleton annotation on
     * ScriptRepository.
     */
    override fun isSingletonScope() = true
}
