/*
 * Creates QueueRefreshUseCaseImpl with no dependencies and no scope, so every request returns a
 * new instance.
 */
package net.landevan.libpersonal.features.transfers.queue

import toothpick.Factory
import toothpick.Scope

class `QueueRefreshUseCaseImpl$$Factory` : Factory<QueueRefreshUseCaseImpl> {
    override fun createInstance(container: Scope?): QueueRefreshUseCaseImpl = QueueRefreshUseCaseImpl()

    /**
     * Returns the caller's scope unchanged; createInstance never reads it.
     */
    override fun getTargetScope(container: Scope?): Scope? = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
