/*
 * Builds DeviceRestorePresenterImpl for Toothpick from seven scope instances passed in constructor
 * order. It resolves them from the ancestor scope bound to DeviceRestoreActivity.Presenter rather
 * than from the scope it is called with. Every dependency therefore comes from that scope or its
 * parents.
 */
package net.landevan.cloud.ui.restore.device

import net.landevan.cloud.utils.PermissionManager
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.restore.DeviceRestoreUseCase
import net.landevan.libpersonal.jobs.model.ContactsModel
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libsms.helpers.SmsHelper
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.restore.device.DeviceRestorePresenterImpl, created in
 * the DeviceRestoreActivity.Presenter scope.
 */
class `DeviceRestorePresenterImpl$$Factory` : Factory<DeviceRestorePresenterImpl> {

    override fun createInstance(scope: Scope): DeviceRestorePresenterImpl {
        val targetScope = getTargetScope(scope)
        return DeviceRestorePresenterImpl(
                targetScope.getInstance(SyncServiceStarter::class.java),
                targetScope.getInstance(SmsHelper::class.java),
                targetScope.getInstance(PermissionManager::class.java),
                targetScope.getInstance(ContactsModel::class.java),
                targetScope.getInstance(DeviceRestoreUseCase::class.java),
                targetScope.getInstance(AppRxSchedulers::class.java),
                targetScope.getInstance(RxBus::class.java)
        )
    }

    /**
     * The scope asked must sit under one bound to DeviceRestoreActivity.Presenter.
     * hasScopeAnnotation returning true tells Toothpick that this scope choice applies.
     */
    override fun getTargetScope(scope: Scope): Scope =
            scope.getParentScope(DeviceRestoreActivity.Presenter::class.java)

    override fun hasScopeAnnotation() = true

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
