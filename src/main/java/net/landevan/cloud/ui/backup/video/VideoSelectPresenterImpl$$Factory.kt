package net.landevan.cloud.ui.backup.video

import m.a_2
import m.g_2

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.backup.ManualBackupUseCase

class `VideoSelectPresenterImpl$$Factory` : a_2<VideoSelectPresenterImpl> {

    // The presenter lives in the activity's presenter scope
    override fun b(container: g_2): g_2 {
        // A child scope keyed by the activity's Presenter annotation, so the presenter can outlive
        // the activity instance while that scope lives.
        return container.c(VideoSelectActivity.PRESENTER_SCOPE)
    }

    override fun a(): Boolean = false

    /**
     * True here, unlike the other factories, marking this binding as scoped so one instance is
     * reused in that scope.
     */
    override fun b(): Boolean = true

    override fun a(container: g_2): VideoSelectPresenterImpl {
        val scope = b(container)

        // Dependencies are resolved through the presenter scope, which can also reach its parent
        // bindings.
        val videoRepository = scope.a(VideoRepository::class.java)
        val manualBackupUseCase = scope.a(ManualBackupUseCase::class.java)
        val selectionModel = scope.a(SelectionModel::class.java)
        val schedulers = scope.a(AppRxSchedulers::class.java)
        val bus = scope.a(RxBus::class.java)

        return VideoSelectPresenterImpl(videoRepository, manualBackupUseCase, selectionModel, schedulers, bus)
    }
}
