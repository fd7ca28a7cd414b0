/*
 * Fills a ContactMonitorJobService's injected fields from a Toothpick scope. The MonitorJobService
 * injector runs first. After that, the backup manager, contact repository, transfer status model
 * and schedulers are each fetched by class from the same container.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcontacts.sources.ContactRepository
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class `ContactMonitorJobService$$MemberInjector` : MemberInjector<ContactMonitorJobService> {
    override fun inject(instance: ContactMonitorJobService, container: Scope) {
        // This call must come first so the base-class dependencies are set as well. Without it,
        // they would stay uninitialized when the job starts.
        superInjector.inject(instance, container)
        instance.autoBackupManager = container.getInstance(AutoBackupManager::class.java)
        instance.contactRepository = container.getInstance(ContactRepository::class.java)
        instance.taskStatus = container.getInstance(TransferTaskStatusModel::class.java)
        instance.appRxSchedulers = container.getInstance(AppRxSchedulers::class.java)
    }

    val superInjector: MemberInjector<MonitorJobService> = `MonitorJobService$$MemberInjector`()
}
