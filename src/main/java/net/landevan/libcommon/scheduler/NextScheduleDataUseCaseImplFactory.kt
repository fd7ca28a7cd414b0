package net.landevan.libcommon.scheduler

import m.a_2
import m.g_2

class NextScheduleDataUseCaseImplFactory : a_2<NextScheduleDataUseCaseImpl> {
    /**
     * Both flags are fixed to false for this factory.
     */
    override fun b(): Boolean = false
    override fun a(): Boolean = false
    override fun b(container: g_2): g_2 = container
    /**
     * Resolves the calculator and the time provider from the container in constructor order.
     */
    override fun a(container: g_2): NextScheduleDataUseCaseImpl {
        val localLazyMap = b(container)
        return NextScheduleDataUseCaseImpl(
            localLazyMap.a(ScheduleCalculator::class.java),
            localLazyMap.a(TimeProvider::class.java)
        )
    }
}
