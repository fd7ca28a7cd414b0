/*
 * Creates PendingQueueCheckingJobService instances for Toothpick by calling the no-argument
 * constructor and then filling its @Inject fields from the scope it was asked in, because
 * getTargetScope returns the container unchanged.
 */
package net.landevan.libpersonal.jobs

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PendingQueueCheckingJobService$$Factory` : Factory<PendingQueueCheckingJobService> {
    val memberInjector: MemberInjector<PendingQueueCheckingJobService> = `PendingQueueCheckingJobService$$MemberInjector`()


    override fun createInstance(container: Scope): PendingQueueCheckingJobService {
        val delegate = getTargetScope(container)
        val pendingQueueCheckingJobService = PendingQueueCheckingJobService()
        memberInjector.inject(pendingQueueCheckingJobService, delegate)
        return pendingQueueCheckingJobService
    }

    /**
     * Both annotation checks return false, so Toothpick treats the service as unscoped and does
     * not keep one shared instance.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
