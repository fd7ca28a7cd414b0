/*
 * Sets the two @Inject fields declared in MonitorJobService from a Toothpick scope. Both subclass
 * injectors call this through parentInjector before they fill their own fields.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `MonitorJobService$$MemberInjector` : MemberInjector<MonitorJobService> {
    override fun inject(instance: MonitorJobService, container: Scope) {
        instance.storageUtilities = container.getInstance(DBStorageUtilities::class.java)
        instance.preferenceManager = container.getInstance(CloudPreferenceManager::class.java)
    }
}
