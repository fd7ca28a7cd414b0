/*
 * Toothpick factory that builds ScriptRepository by resolving an Endpoint from the root scope and
 * passing it to the constructor.
 */
package net.landevan.libpersonal.data.model

import toothpick.Scope
import toothpick.Factory

import net.landevan.libcommon.network.Endpoint

class `ScriptRepository$$Factory` : Factory<ScriptRepository> {
    override fun getTargetScope(container: Scope) = container.rootScope

    /**
     * No singleton-provides flag is reported here, even though hasScopeAnnotation returns true.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun createInstance(container: Scope): ScriptRepository {
        val routes: Endpoint = getTargetScope(container).getInstance(Endpoint::class.java)
        return ScriptRepository(routes)
    }

    override fun hasScopeAnnotation() = true
}
