/*
 * Builds MusicGridPresenterImpl for Toothpick: it finds the scope bound to
 * MusicGridActivity.Presenter and pulls each of the fifteen constructor dependencies from that
 * scope. The instances are passed in the constructor's parameter order, so adding, removing or
 * reordering a constructor parameter means updating the list in createInstance to match.
 */
package net.landevan.cloud.ui.content.music

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.content.delete.FileDeleteInteractor
import net.landevan.libpersonal.features.devices.DeviceRepository
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.preferences.SortingPreferenceStore
import net.landevan.libpersonal.utils.RefreshHelper

class `MusicGridPresenterImpl$$Factory` : Factory<MusicGridPresenterImpl> {
    override fun getTargetScope(container: Scope): Scope {
        // Returns the scope in the container's chain that is bound to the Presenter annotation,
        // rather than the container itself.
        return container.getParentScope(MusicGridActivity.Presenter::class.java)
    }

    /**
     * Reports that the class has no provides-singleton annotation.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = true

    override fun createInstance(container: Scope): MusicGridPresenterImpl {
        // All lookups use the target scope rather than the container, so dependencies resolve from
        // the presenter's annotated scope and its ancestors.
        val scope = getTargetScope(container)
        return MusicGridPresenterImpl(
            scope.getInstance<DeviceRepository>(DeviceRepository::class.java),
            scope.getInstance<FileDeleteInteractor>(FileDeleteInteractor::class.java),
            scope.getInstance<RxBus>(RxBus::class.java),
            scope.getInstance<MusicRepository>(MusicRepository::class.java),
            scope.getInstance<SyncServiceStarter>(SyncServiceStarter::class.java),
            scope.getInstance<TagsInteractor>(TagsInteractor::class.java),
            scope.getInstance<TagsManipulationInteractor>(TagsManipulationInteractor::class.java),
            scope.getInstance<SortingPreferenceStore>(SortingPreferenceStore::class.java),
            scope.getInstance<ShareInteractor>(ShareInteractor::class.java),
            scope.getInstance<NetworkInfoProvider>(NetworkInfoProvider::class.java),
            scope.getInstance<MusicGridViewModel>(MusicGridViewModel::class.java),
            scope.getInstance<RefreshHelper>(RefreshHelper::class.java),
            scope.getInstance<PlayAudioInteractor>(PlayAudioInteractor::class.java),
            scope.getInstance<DataRestoreInteractor>(DataRestoreInteractor::class.java),
            scope.getInstance<AppRxSchedulers>(AppRxSchedulers::class.java)
        )
    }
}
