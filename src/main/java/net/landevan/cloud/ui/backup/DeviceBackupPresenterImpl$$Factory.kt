/*
 * Supplies Toothpick with DeviceBackupPresenterImpl. All eleven constructor arguments come from
 * the scope that carries DeviceBackupActivity.Presenter, not from the requester. These cover the
 * SMS conversation interactor, the selection model, the manual backup use case, four media
 * repositories, the event bus, scanner status, feature support and the schedulers.
 */
package net.landevan.cloud.ui.backup

import net.landevan.cloud.ui.backup.sms.ConversationInteractor
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.monitorservice.ScannerStatus
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.backup.DeviceBackupPresenterImpl, created in the
 * DeviceBackupActivity.Presenter scope.
 */
class `DeviceBackupPresenterImpl$$Factory` : Factory<DeviceBackupPresenterImpl> {

    override fun createInstance(scope: Scope): DeviceBackupPresenterImpl {
        val targetScope = getTargetScope(scope)
        // The arguments are positional and must follow the constructor's parameter order.
        return DeviceBackupPresenterImpl(
                targetScope.getInstance(ConversationInteractor::class.java),
                targetScope.getInstance(SelectionModel::class.java),
                targetScope.getInstance(ManualBackupUseCase::class.java),
                targetScope.getInstance(PhotoRepository::class.java),
                targetScope.getInstance(VideoRepository::class.java),
                targetScope.getInstance(MusicRepository::class.java),
                targetScope.getInstance(DocumentRepository::class.java),
                targetScope.getInstance(RxBus::class.java),
                targetScope.getInstance(ScannerStatus::class.java),
                targetScope.getInstance(FeatureSupport::class.java),
                targetScope.getInstance(AppRxSchedulers::class.java)
        )
    }

    /**
     * Walks up from the requesting scope to the first one annotated with
     * DeviceBackupActivity.Presenter. Toothpick throws if no scope in that chain carries the
     * annotation, so the presenter can only be requested from inside the backup screen's scope
     * tree.
     */
    override fun getTargetScope(scope: Scope): Scope =
            scope.getParentScope(DeviceBackupActivity.Presenter::class.java)

    /**
     * Returns true, marking the class as scope-annotated, consistent with the annotated parent
     * chosen as target above.
     */
    override fun hasScopeAnnotation() = true

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
