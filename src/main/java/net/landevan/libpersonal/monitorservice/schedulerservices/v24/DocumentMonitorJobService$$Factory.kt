/*
 * Toothpick factory that creates a DocumentMonitorJobService with its no-argument constructor and
 * fills its fields through memberInjector before returning it.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `DocumentMonitorJobService$$Factory` : Factory<DocumentMonitorJobService> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false

    /**
     * The instance's fields are filled before it is returned.
     */
    override fun createInstance(container: Scope): DocumentMonitorJobService {
        // The requesting scope unchanged, so the injected fields resolve there first.
        val localContainer = getTargetScope(container)
        return DocumentMonitorJobService().apply {
            memberInjector.inject(this, localContainer)
        }
    }

    /**
     * Public and mutable; createInstance uses whatever injector this field holds.
     */
    @JvmField
    var memberInjector: MemberInjector<DocumentMonitorJobService> = `DocumentMonitorJobService$$MemberInjector`()
}
