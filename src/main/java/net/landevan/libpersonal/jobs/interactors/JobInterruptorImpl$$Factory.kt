/*
 * Toothpick factory that builds a JobInterruptorImpl from four dependencies resolved in a target
 * scope. It reports true for the singleton-in-scope annotation, which Toothpick uses to keep one
 * instance in that target scope.
 */
package net.landevan.libpersonal.jobs.interactors

import toothpick.Scope
import toothpick.Factory

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.preferences.BackupPreferenceModel

class `JobInterruptorImpl$$Factory`() : Factory<JobInterruptorImpl>
{
    override fun getTargetScope(container: Scope): Scope
    {
        val targetContainer: Scope
        // The target is the parent of the given scope, or the given scope itself when it has no
        // parent. For example, a scope whose parent is the root resolves to the root.
        val parentContainer = container.parentScope ?: container
        targetContainer = parentContainer
        return targetContainer
    }
    
    override fun createInstance(container: Scope): JobInterruptorImpl
    {
        // All four dependencies are looked up in the target scope, not in the scope the caller
        // passed.
        val targetContainer: Scope = getTargetScope(container)
        val rxBus = targetContainer.getInstance(RxBus::class.java)
        val backupPreferenceModel = targetContainer.getInstance(BackupPreferenceModel::class.java)
        val networkInfoProvider = targetContainer.getInstance(NetworkInfoProvider::class.java)
        val queueStatusModel = targetContainer.getInstance(QueueStatusModel::class.java)
        val packageScopedObject = JobInterruptorImpl(rxBus, backupPreferenceModel, networkInfoProvider, queueStatusModel)
        return packageScopedObject
    }
    
    override fun hasScopeAnnotation(): Boolean
    {
        return false
    }
    
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean
    {
        return true
    }
}
