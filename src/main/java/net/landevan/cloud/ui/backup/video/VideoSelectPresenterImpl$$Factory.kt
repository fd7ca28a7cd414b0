/*
 * Toothpick factory for VideoSelectPresenterImpl. It ignores the scope it is handed and climbs to
 * the parent scope bound to the activity's Presenter annotation. All five constructor dependencies
 * are resolved from that scope: repository, backup use case, selection model, schedulers and bus.
 * The presenter is therefore built at that level and not in the requesting child scope.
 */
package net.landevan.cloud.ui.backup.video

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.backup.ManualBackupUseCase

class `VideoSelectPresenterImpl$$Factory` : Factory<VideoSelectPresenterImpl> {

    // The presenter lives in the activity's presenter scope
    override fun getTargetScope(container: Scope): Scope {
        // A scope bound to VideoSelectActivity.PRESENTER_SCOPE must exist above the caller's
        // scope, or no target scope can be found.
        return container.getParentScope(VideoSelectActivity.PRESENTER_SCOPE)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    /**
     * Returns true because VideoSelectPresenterImpl carries the Presenter scope annotation.
     */
    override fun hasScopeAnnotation(): Boolean = true

    override fun createInstance(container: Scope): VideoSelectPresenterImpl {
        val scope = getTargetScope(container)

        val videoRepository = scope.getInstance(VideoRepository::class.java)
        val manualBackupUseCase = scope.getInstance(ManualBackupUseCase::class.java)
        val selectionModel = scope.getInstance(SelectionModel::class.java)
        val schedulers = scope.getInstance(AppRxSchedulers::class.java)
        val bus = scope.getInstance(RxBus::class.java)

        return VideoSelectPresenterImpl(videoRepository, manualBackupUseCase, selectionModel, schedulers, bus)
    }
}
