/*
 * Fills every @Inject field of BaseNavigationActivity from a Toothpick Scope, one getInstance call
 * per field type. It must run before lifecycle code reads those lateinit fields.
 */
package net.landevan.cloud.ui.base

import android.os.Handler
import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.transfers.TransferProgressModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.network.IServiceStarter
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `BaseNavigationActivity$$MemberInjector`: MemberInjector<BaseNavigationActivity> {
    /**
     * Reading any of these lateinit fields before this runs throws
     * UninitializedPropertyAccessException, for example in onStart.
     */
    override fun inject(target: BaseNavigationActivity, container: Scope) {
        target.drawerAdapter = container.getInstance(NavigationDrawerAdapter::class.java)
        target.handler = container.getInstance(Handler::class.java)
        target.bus = container.getInstance(RxBus::class.java)
        target.transferProgressModel = container.getInstance(TransferProgressModel::class.java)
        target.transferTaskStatusModel = container.getInstance(TransferTaskStatusModel::class.java)
        target.preferenceManager = container.getInstance(CloudPreferenceManager::class.java)
        target.fileUseCase = container.getInstance(IncomingFileUseCase::class.java)
        target.serviceStarter = container.getInstance(IServiceStarter::class.java)
        target.featureSupport = container.getInstance(FeatureSupport::class.java)
    }
}
