/*
 * Builds the presenter implementation from six dependencies. They are looked up in the ancestor
 * scope marked by PhotoSelectActivity.Presenter, not in the scope handed in. hasScopeAnnotation
 * returns true and getTargetScope redirects to that scope. The activity names the same marker
 * through getPresenterType.
 */
package net.landevan.cloud.ui.backup.photo

import toothpick.Factory
import toothpick.Scope
import net.landevan.cloud.ui.gallery.PhotoDataModel
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.backup.ManualBackupUseCase

class `PhotoSelectPresenterImpl$$Factory` : Factory<PhotoSelectPresenterImpl> {

    override fun createInstance(container: Scope): PhotoSelectPresenterImpl {
        val actualContainer = getTargetScope(container)
        val photoRepository = actualContainer.getInstance(PhotoRepository::class.java)
        val manualBackupUseCase = actualContainer.getInstance(ManualBackupUseCase::class.java)
        val selectionModel = actualContainer.getInstance(SelectionModel::class.java)
        val photoDataModel = actualContainer.getInstance(PhotoDataModel::class.java)
        val schedulers = actualContainer.getInstance(AppRxSchedulers::class.java)
        val bus = actualContainer.getInstance(RxBus::class.java)
        return PhotoSelectPresenterImpl(photoRepository, manualBackupUseCase, selectionModel,
                photoDataModel, schedulers, bus)
    }

    override fun getTargetScope(container: Scope): Scope {
        // Searches upward from the given scope through its parents for the one tied to the
        // presenter annotation, so the presenter is created against that scope's bindings.
        return container.getParentScope(PhotoSelectActivity.Presenter::class.java)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        // The only factory here returning true from b(), matching the only one that changes the
        // container in getTargetScope(container).
        return true
    }
}
