/*
 * Builds a PhotoGridPresenterImpl for Toothpick by fetching each of its fifteen constructor
 * dependencies from one scope. createInstance first resolves that scope through getTargetScope.
 * This means every dependency comes from the scope bound to PhotoGridActivity.Presenter, not from
 * the scope the caller passed in. The two flags tell Toothpick that the class carries a scope
 * annotation but is not provided as a singleton in that scope.
 */
package net.landevan.cloud.ui.content.photo

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.features.content.delete.FileDeleteInteractor
import net.landevan.libpersonal.features.devices.DeviceRepository
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.preferences.SortingPreferenceStore
import net.landevan.libpersonal.utils.RefreshHelper
import toothpick.Factory
import toothpick.Scope

class `PhotoGridPresenterImpl$$Factory` : Factory<PhotoGridPresenterImpl> {
  override fun createInstance(scope: Scope): PhotoGridPresenterImpl {
    val c = getTargetScope(scope)
    // The arguments follow the constructor's parameter order. Each one has a distinct type, so a
    // reordering would stop the call from compiling rather than quietly swap values.
    return PhotoGridPresenterImpl(
      c.getInstance(RxBus::class.java),
      c.getInstance(DeviceRepository::class.java),
      c.getInstance(FileDeleteInteractor::class.java),
      c.getInstance(LocalPhotoCacheDataSource::class.java),
      c.getInstance(PhotoRepository::class.java),
      c.getInstance(SyncServiceStarter::class.java),
      c.getInstance(TagsInteractor::class.java),
      c.getInstance(TagsManipulationInteractor::class.java),
      c.getInstance(SortingPreferenceStore::class.java),
      c.getInstance(ShareInteractor::class.java),
      c.getInstance(NetworkInfoProvider::class.java),
      c.getInstance(PhotoGridViewModel::class.java),
      c.getInstance(RefreshHelper::class.java),
      c.getInstance(DataRestoreInteractor::class.java),
      c.getInstance(AppRxSchedulers::class.java)
    )
  }

  override fun getTargetScope(scope: Scope): Scope {
    // Walks up from the given scope to the scope annotated with PhotoGridActivity.Presenter, so
    // all fifteen lookups in createInstance resolve against that one scope.
    return scope.getParentScope(PhotoGridActivity.Presenter::class.java)
  }

  override fun hasScopeAnnotation(): Boolean = true

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
