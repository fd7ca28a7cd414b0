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

    /**
     * The presenter is resolved in the scope marked with DocumentGridActivity.Presenter, so every
     * dependency below comes from that scope or a parent of it.
     */
    override fun b(parentScope: Scope): Scope {
        return parentScope.c(DocumentGridActivity.Presenter::class.java)
    }

    override fun a(parentScope: Scope): DocumentGridPresenterImpl {
        val scope = b(parentScope)
        // The argument order must match the constructor's parameter order.
        return DocumentGridPresenterImpl(
            scope.a(RxBus::class.java),
            scope.a(DeviceRepository::class.java),
            scope.a(FileDownloadInteractor::class.java),
            scope.a(FileSystemUtilities::class.java),
            scope.a(FileDeleteInteractor::class.java),
            scope.a(DocumentRepository::class.java),
            scope.a(Handler::class.java),
            scope.a(SyncServiceStarter::class.java),
            scope.a(TagsInteractor::class.java),
            scope.a(TagsManipulationInteractor::class.java),
            scope.a(SortingPreferenceStore::class.java),
            scope.a(ShareInteractor::class.java),
            scope.a(NetworkInfoProvider::class.java),
            scope.a(DocumentGridViewModel::class.java),
            scope.a(RefreshHelper::class.java),
            scope.a(DataRestoreInteractor::class.java),
            scope.a(AppRxSchedulers::class.java)
        )
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }
}
