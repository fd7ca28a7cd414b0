/*
 * Creates the job service with its no-argument constructor and then fills its fields through the
 * member injector, using the same scope.
 */
package net.landevan.libpersonal.features.autobackup.v21

import toothpick.Factory
import toothpick.Scope

class `CheckOnStartJobService$$Factory` : Factory<CheckOnStartJobService> {
    /**
     * Injection has to follow construction because the fields are lateinit and onStartJob reads
     * them.
     */
    override fun createInstance(scope: Scope): CheckOnStartJobService =
        CheckOnStartJobService().also { `CheckOnStartJobService$$MemberInjector`().inject(it, getTargetScope(scope)) }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
