package net.landevan.libpersonal.jobs

import m.Factory
import m.MemberInjector
import m.Scope

class `PendingQueueCheckingJobService$$Factory` : Factory<PendingQueueCheckingJobService> {
    val memberInjector: MemberInjector<PendingQueueCheckingJobService> = `PendingQueueCheckingJobService$$MemberInjector`()


    /**
     * Builds the service, then fills its injected fields from the same scope the b call returns
     * unchanged.
     */
    override fun a(container: Scope): PendingQueueCheckingJobService {
        val delegate = b(container)
        val pendingQueueCheckingJobService = PendingQueueCheckingJobService()
        memberInjector.a(pendingQueueCheckingJobService, delegate)
        return pendingQueueCheckingJobService
    }

    /**
     * Both flags are false for this factory.
     */
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun b(container: Scope): Scope {
        return container
    }
}
