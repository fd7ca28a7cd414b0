/*
 * Toothpick factory that constructs a new RestoreDataSource on each createInstance call. With no
 * scope annotation, it returns the container passed in as the target scope.
 */
package net.landevan.libpersonal.features.sms.datasources

import toothpick.Factory
import toothpick.Scope

class `RestoreDataSource$$Factory`: Factory<RestoreDataSource> {

    override fun createInstance(container: Scope): RestoreDataSource {
        return RestoreDataSource()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false

}
