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

/**
 * Factory that builds MusicGridPresenterImpl inside the MusicGridActivity.Presenter scope and
 * pulls every constructor dependency from that scope.
 */
class `MusicGridPresenterImpl$$Factory` : Factory<MusicGridPresenterImpl> {
    override fun getTargetScope(container: Scope): Scope {
        // Narrows the given container to the MusicGridActivity.Presenter scope, so dependencies
        // resolve from there and not from the root.
        return container.getParentScope(MusicGridActivity.Presenter::class.java)
    }

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = true

    override fun createInstance(container: Scope): MusicGridPresenterImpl {
        val scope = getTargetScope(container)
        // The arguments must follow the constructor's parameter order exactly. Several share no
        // type, so a swap fails to compile, but adding a parameter means updating this list too.
        return MusicGridPresenterImpl(
            scope.a<DeviceRepository>(DeviceRepository::class.java),
            scope.a<FileDeleteInteractor>(FileDeleteInteractor::class.java),
            scope.a<RxBus>(RxBus::class.java),
            scope.a<MusicRepository>(MusicRepository::class.java),
            scope.a<SyncServiceStarter>(SyncServiceStarter::class.java),
            scope.a<TagsInteractor>(TagsInteractor::class.java),
            scope.a<TagsManipulationInteractor>(TagsManipulationInteractor::class.java),
            scope.a<SortingPreferenceStore>(SortingPreferenceStore::class.java),
            scope.a<ShareInteractor>(ShareInteractor::class.java),
            scope.a<NetworkInfoProvider>(NetworkInfoProvider::class.java),
            scope.a<MusicGridViewModel>(MusicGridViewModel::class.java),
            scope.a<RefreshHelper>(RefreshHelper::class.java),
            scope.a<PlayAudioInteractor>(PlayAudioInteractor::class.java),
            scope.a<DataRestoreInteractor>(DataRestoreInteractor::class.java),
            scope.a<AppRxSchedulers>(AppRxSchedulers::class.java)
        )
    }
}
