/*
 * Injects a ContactMonitorJobService in two steps. First come the fields it inherits from
 * MonitorJobService, through that class's injector. Then come its own auto backup manager, contact
 * repository, transfer status model and Rx schedulers.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.`MonitorJobService$$MemberInjector`

class `ContactMonitorJobService$$MemberInjector` : MemberInjector<ContactMonitorJobService> {
    /**
     * Public field, so inject calls whatever base-class injector it holds at that moment.
     */
    @JvmField
    var parentInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()

    override fun inject(instance: ContactMonitorJobService, container: Scope) {
        // Base class members are injected first, then this class's own fields.
        parentInjector.inject(instance, container)
        // Each field is looked up by type in the given scope, and this injector keeps nothing
        // between calls.
        instance.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
        instance.contactRepository = container.getInstance(ContactRepository::class.java)
        instance.taskStatus = container.getInstance(TransferTaskStatusModel::class.java)
        instance.appRxSchedulers = container.getInstance(AppRxSchedulers::class.java)
    }
}
