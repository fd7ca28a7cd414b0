package net.landevan.cloud.ui.backup.photo

import m.a_2
import m.g_2
import net.landevan.cloud.ui.gallery.PhotoDataModel
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.backup.ManualBackupUseCase

/**
 * Creates the presenter inside the PhotoSelectActivity.Presenter scope.
 */
class `PhotoSelectPresenterImpl$$Factory` : a_2<PhotoSelectPresenterImpl> {

    override fun a(container: g_2): PhotoSelectPresenterImpl {
        val actualContainer = b(container)
        val photoRepository = actualContainer.a(PhotoRepository::class.java)
        val manualBackupUseCase = actualContainer.a(ManualBackupUseCase::class.java)
        val selectionModel = actualContainer.a(SelectionModel::class.java)
        val photoDataModel = actualContainer.a(PhotoDataModel::class.java)
        val schedulers = actualContainer.a(AppRxSchedulers::class.java)
        val bus = actualContainer.a(RxBus::class.java)
        return PhotoSelectPresenterImpl(photoRepository, manualBackupUseCase, selectionModel,
                photoDataModel, schedulers, bus)
    }

    override fun b(container: g_2): g_2 {
        // Resolves dependencies from the child container under the Presenter annotation, so the
        // presenter belongs to that scope.
        return container.c(PhotoSelectActivity.Presenter::class.java)
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        // The only factory here returning true from b(), matching the only one that changes the
        // container in b(container).
        return true
    }
}
