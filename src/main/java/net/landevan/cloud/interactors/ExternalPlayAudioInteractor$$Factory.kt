/*
 * Toothpick factory that builds an ExternalPlayAudioInteractor. The target scope is the one passed
 * in, so the Application and IConfiguration are resolved from the requesting scope or its parents
 * and must be bound there.
 */
package net.landevan.cloud.interactors

import android.app.Application
import toothpick.Factory
import toothpick.Scope
import net.landevan.libpersonal.configuration.IConfiguration

/** Unscoped factory: a new ExternalPlayAudioInteractor on each request. */
class `ExternalPlayAudioInteractor$$Factory` : Factory<ExternalPlayAudioInteractor> {
    override fun createInstance(scope: Scope): ExternalPlayAudioInteractor {
        val targetScope = getTargetScope(scope)
        return ExternalPlayAudioInteractor(
            targetScope.getInstance(Application::class.java),
            targetScope.getInstance(IConfiguration::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
