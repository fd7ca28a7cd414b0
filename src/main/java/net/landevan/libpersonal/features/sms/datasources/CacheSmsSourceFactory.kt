/*
 * Toothpick factory that constructs a new CacheSmsSource on each createInstance call. It declares
 * no scope or singleton annotation and returns the given container as the target scope.
 */
package net.landevan.libpersonal.features.sms.datasources

import toothpick.Factory
import toothpick.Scope

class `CacheSmsSource$$Factory`: Factory<CacheSmsSource> {

    override fun createInstance(container: Scope): CacheSmsSource {
        return CacheSmsSource()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false
}
