package net.landevan.libpersonal.jobs.state

import m.Factory
import m.Scope

// @formatter:off

class `JobStateManager$$Factory` : Factory<JobStateManager> {
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    /**
     * Both dependencies come from the given scope, which is also the target scope.
     */
    override fun createInstance(scope: Scope): JobStateManager {
        val targetScope = this.getTargetScope(scope)
        var stateSerializer = targetScope.getInstance(StateSerializer::class.java)
        var fileStorage = targetScope.getInstance(FileStorage::class.java)
        return JobStateManager(stateSerializer, fileStorage)
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}

// @formatter:on
