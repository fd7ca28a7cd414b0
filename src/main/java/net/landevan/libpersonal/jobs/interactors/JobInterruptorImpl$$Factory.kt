package net.landevan.libpersonal.jobs.interactors

import m.Container2
import m.Factory

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.preferences.BackupPreferenceModel

class `JobInterruptorImpl$$Factory`() : Factory<JobInterruptorImpl>
{
    /**
     * Resolves from the parent container, so the singleton and its dependencies live above the
     * caller's scope.
     */
    override fun getTargetContainer(container: Container2): Container2
    {
        val targetContainer: Container2
        val parentContainer = container.getParent()
        targetContainer = parentContainer
        return targetContainer
    }
    
    override fun create(container: Container2): JobInterruptorImpl
    {
        val targetContainer: Container2 = getTargetContainer(container)
        val rxBus = targetContainer.get(RxBus::class.java)
        val backupPreferenceModel = targetContainer.get(BackupPreferenceModel::class.java)
        val networkInfoProvider = targetContainer.get(NetworkInfoProvider::class.java)
        val queueStatusModel = targetContainer.get(QueueStatusModel::class.java)
        val packageScopedObject = JobInterruptorImpl(rxBus, backupPreferenceModel, networkInfoProvider, queueStatusModel)
        return packageScopedObject
    }
    
    override fun isScopeAnnotated(): Boolean
    {
        return false
    }
    
    override fun isSingleton(): Boolean
    {
        // Returning true makes the container reuse one instance, matching @Singleton.
        return true
    }
}
