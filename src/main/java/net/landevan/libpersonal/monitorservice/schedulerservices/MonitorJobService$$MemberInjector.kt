package net.landevan.libpersonal.monitorservice.schedulerservices

import m.f_2
import m.g_2
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `MonitorJobService$$MemberInjector` : f_2<MonitorJobService> {
    /**
     * Fills only the base fields; subclass injectors call this through parentInjector.
     */
    override fun a(instance: MonitorJobService, container: g_2) {
        instance.storageUtilities = container.a(DBStorageUtilities::class.java)
        instance.preferenceManager = container.a(CloudPreferenceManager::class.java)
    }
}
