/*
 * Builds VideoGridPresenterImpl for Toothpick. It resolves the scope marked with
 * VideoGridActivity.Presenter, takes each of the fourteen constructor dependencies from that
 * scope, and passes them positionally in the constructor's order. The two flag methods tell
 * Toothpick that the class has a scope annotation but not a singleton-in-scope one.
 */
package net.landevan.cloud.ui.content.video

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.features.content.delete.FileDeleteInteractor
import net.landevan.libpersonal.features.devices.DeviceRepository
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.preferences.SortingPreferenceStore
import net.landevan.libpersonal.utils.RefreshHelper

class `VideoGridPresenterImpl$$Factory` : Factory<VideoGridPresenterImpl> {
    override fun getTargetScope(rootContainer: Scope): Scope {
        // Looks up the parent scope bound to VideoGridActivity.Presenter, the same annotation that
        // is on the presenter class, so dependencies come from that scope rather than from the
        // container passed in.
        return rootContainer.getParentScope(VideoGridActivity.Presenter::class.java)
    }

    /**
     * The arguments are positional, so any change to the constructor's parameter list or its order
     * must be mirrored here.
     */
    override fun createInstance(container: Scope): VideoGridPresenterImpl {
        val scopedContainer = getTargetScope(container)
        var deviceRepository = scopedContainer.getInstance(DeviceRepository::class.java)
        var videoRepository = scopedContainer.getInstance(VideoRepository::class.java)
        var deleteInteractor = scopedContainer.getInstance(FileDeleteInteractor::class.java)
        var rxBus = scopedContainer.getInstance(RxBus::class.java)
        var syncServiceStarter = scopedContainer.getInstance(SyncServiceStarter::class.java)
        var tagsInteractor = scopedContainer.getInstance(TagsInteractor::class.java)
        var tagsManipulationInteractor = scopedContainer.getInstance(TagsManipulationInteractor::class.java)
        var sortingPreferenceStore = scopedContainer.getInstance(SortingPreferenceStore::class.java)
        var shareInteractor = scopedContainer.getInstance(ShareInteractor::class.java)
        var videoGridViewModel = scopedContainer.getInstance(VideoGridViewModel::class.java)
        var networkInfoProvider = scopedContainer.getInstance(NetworkInfoProvider::class.java)
        var refreshHelper = scopedContainer.getInstance(RefreshHelper::class.java)
        var dataRestoreInteractor = scopedContainer.getInstance(DataRestoreInteractor::class.java)
        var appRxSchedulers = scopedContainer.getInstance(AppRxSchedulers::class.java)
        return VideoGridPresenterImpl(deviceRepository, videoRepository, deleteInteractor, rxBus,
                syncServiceStarter, tagsInteractor, tagsManipulationInteractor,
                sortingPreferenceStore, shareInteractor, videoGridViewModel,
                networkInfoProvider, refreshHelper, dataRestoreInteractor, appRxSchedulers)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        // Returning false means Toothpick does not keep the created presenter as a singleton in
        // its scope.
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }
}
