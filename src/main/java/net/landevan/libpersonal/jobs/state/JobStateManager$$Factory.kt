/*
 * Builds JobStateManager for Toothpick by resolving its StateSerializer and FileStorage from the
 * requesting scope and passing both to the constructor. The manager uses whichever StateSerializer
 * the scope binds.
 */
package net.landevan.libpersonal.jobs.state

import toothpick.Factory
import toothpick.Scope

// @formatter:off

class `JobStateManager$$Factory` : Factory<JobStateManager> {
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(scope: Scope): JobStateManager {
        val targetScope = this.getTargetScope(scope)
        var stateSerializer = targetScope.getInstance(StateSerializer::class.java)
        var fileStorage = targetScope.getInstance(FileStorage::class.java)
        return JobStateManager(stateSerializer, fileStorage)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}

// @formatter:on
