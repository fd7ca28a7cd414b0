/*
 * Creates CheckOnStartJobService objects for Toothpick. Each one is built with the no-argument
 * constructor, and its fields are then filled by the member injector from the requesting scope,
 * because there is no scope annotation.
 */
package net.landevan.libpersonal.features.autobackup

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CheckOnStartJobService$$Factory` : Factory<CheckOnStartJobService> {

    private val memberInjector: MemberInjector<CheckOnStartJobService> = `CheckOnStartJobService$$MemberInjector`()

    override fun createInstance(container: Scope?): CheckOnStartJobService {
        val injectContainer = getTargetScope(container)
        val checkOnStartJobService = CheckOnStartJobService()
        // Injection runs before the object is returned, so its lateinit fields are already set
        // when callers get it.
        memberInjector.inject(checkOnStartJobService, injectContainer)
        return checkOnStartJobService
    }

    override fun getTargetScope(container: Scope?): Scope? {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
