/*
 * Builds a VideoMonitorJobService for Toothpick: createInstance calls the no-arg constructor, then
 * passes the new object to memberInjector so its @Inject fields are filled from the given scope.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `VideoMonitorJobService$$Factory` : Factory<VideoMonitorJobService> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false


    /**
     * The scope comes back unchanged, so dependencies resolve from whichever scope asked for the
     * service.
     */
    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false

    override fun createInstance(container: Scope): VideoMonitorJobService {
        val localContainer = getTargetScope(container)
        return VideoMonitorJobService().apply {
            memberInjector.inject(this, localContainer)
        }
    }

    @JvmField
    var memberInjector: MemberInjector<VideoMonitorJobService> = `VideoMonitorJobService$$MemberInjector`()
}
