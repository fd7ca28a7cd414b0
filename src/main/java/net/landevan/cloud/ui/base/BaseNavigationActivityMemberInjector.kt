package net.landevan.cloud.ui.base

import android.os.Handler
import m.MemberInjector
import m.Scope
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.transfers.TransferProgressModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.network.IServiceStarter
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `BaseNavigationActivity$$MemberInjector`: MemberInjector<BaseNavigationActivity> {
    override fun a(target: BaseNavigationActivity, container: Scope) {
        // Assigns every @Inject field of BaseNavigationActivity from the scope. A field missing
        // here stays unset and throws on first read. Order matters only if scope lookups have side
        // effects.
        target.drawerAdapter = container.a(NavigationDrawerAdapter::class.java)
        target.handler = container.a(Handler::class.java)
        target.bus = container.a(RxBus::class.java)
        target.transferProgressModel = container.a(TransferProgressModel::class.java)
        target.transferTaskStatusModel = container.a(TransferTaskStatusModel::class.java)
        target.preferenceManager = container.a(CloudPreferenceManager::class.java)
        target.fileUseCase = container.a(IncomingFileUseCase::class.java)
        target.serviceStarter = container.a(IServiceStarter::class.java)
        target.featureSupport = container.a(FeatureSupport::class.java)
    }
}
