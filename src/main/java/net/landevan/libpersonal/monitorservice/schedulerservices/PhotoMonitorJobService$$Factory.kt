/*
 * Creates PhotoMonitorJobService objects for Toothpick: createInstance takes the scope unchanged
 * from getTargetScope, builds a fresh instance and runs the member injector on it before returning
 * it.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PhotoMonitorJobService$$Factory`() : Factory<PhotoMonitorJobService> {
        var memberInjector: MemberInjector<PhotoMonitorJobService> = `PhotoMonitorJobService$$MemberInjector`()

        override fun createInstance(conatiner: Scope?): PhotoMonitorJobService {
        val scope = getTargetScope(conatiner)
        val instance: PhotoMonitorJobService = PhotoMonitorJobService()
        memberInjector.inject(instance, scope)
        return instance
    }

    /**
     * Both annotation checks return false, so every createInstance call builds a new instance
     * rather than reusing a scoped one.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(conatiner: Scope?): Scope? {
        return conatiner
    }
}
