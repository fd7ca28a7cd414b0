/*
 * A Toothpick factory that builds NextScheduleDataUseCaseImpl with no scope or singleton
 * annotation. Each call creates a new instance whose two dependencies are resolved from the scope
 * passed in.
 */
package net.landevan.libcommon.scheduler

import toothpick.Factory
import toothpick.Scope

class `NextScheduleDataUseCaseImpl$$Factory` : Factory<NextScheduleDataUseCaseImpl> {
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
    override fun getTargetScope(container: Scope): Scope = container
    override fun createInstance(container: Scope): NextScheduleDataUseCaseImpl {
        val localLazyMap = getTargetScope(container)
        // getTargetScope returns the container unchanged, so both dependencies come from the
        // caller's scope in constructor order.
        return NextScheduleDataUseCaseImpl(
            localLazyMap.getInstance(ScheduleCalculator::class.java),
            localLazyMap.getInstance(TimeProvider::class.java)
        )
    }
}
