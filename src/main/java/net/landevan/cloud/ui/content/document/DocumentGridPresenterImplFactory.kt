/*
 * Builds DocumentGridPresenterImpl for the Toothpick injector. createInstance first moves from the
 * scope it is given to the scope bound to the DocumentGridActivity.Presenter annotation through
 * getTargetScope, then asks that scope for each constructor argument, so every dependency is
 * resolved there rather than in the scope passed in.
 */
package net.landevan.cloud.ui.content.document

import android.os.Handler
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.features.content.delete.FileDeleteInteractor
import net.landevan.libpersonal.features.devices.DeviceRepository
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.preferences.SortingPreferenceStore
import net.landevan.libpersonal.utils.FileSystemUtilities
import net.landevan.libpersonal.utils.RefreshHelper
import toothpick.Factory
import toothpick.Scope

class `DocumentGridPresenterImpl$$Factory` : Factory<DocumentGridPresenterImpl> {

    override fun getTargetScope(parentScope: Scope): Scope {
        // Walks up from the given scope to the one tied to DocumentGridActivity.Presenter, the
        // same annotation the presenter class carries.
        return parentScope.getParentScope(DocumentGridActivity.Presenter::class.java)
    }

    override fun createInstance(parentScope: Scope): DocumentGridPresenterImpl {
        val scope = getTargetScope(parentScope)
        // Arguments follow the constructor order exactly, one lookup per parameter; adding,
        // removing or reordering a constructor parameter needs the same change here.
        return DocumentGridPresenterImpl(
            scope.getInstance(RxBus::class.java),
            scope.getInstance(DeviceRepository::class.java),
            scope.getInstance(FileDownloadInteractor::class.java),
            scope.getInstance(FileSystemUtilities::class.java),
            scope.getInstance(FileDeleteInteractor::class.java),
            scope.getInstance(DocumentRepository::class.java),
            scope.getInstance(Handler::class.java),
            scope.getInstance(SyncServiceStarter::class.java),
            scope.getInstance(TagsInteractor::class.java),
            scope.getInstance(TagsManipulationInteractor::class.java),
            scope.getInstance(SortingPreferenceStore::class.java),
            scope.getInstance(ShareInteractor::class.java),
            scope.getInstance(NetworkInfoProvider::class.java),
            scope.getInstance(DocumentGridViewModel::class.java),
            scope.getInstance(RefreshHelper::class.java),
            scope.getInstance(DataRestoreInteractor::class.java),
            scope.getInstance(AppRxSchedulers::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        // false: this factory does not ask Toothpick to keep the presenter as a single instance in
        // its scope.
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        // true: the class carries the scope annotation that getTargetScope resolves.
        return true
    }
}
