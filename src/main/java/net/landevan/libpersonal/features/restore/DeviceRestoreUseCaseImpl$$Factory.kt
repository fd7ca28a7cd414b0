/*
 * Builds DeviceRestoreUseCaseImpl for the Toothpick injector by looking up each of its ten
 * constructor dependencies in the scope it is given and passing them in constructor order. The
 * scope is used as given, and the factory declares neither a scope annotation nor a
 * singleton-in-scope annotation.
 */
package net.landevan.libpersonal.features.restore

import net.landevan.libapi.api.ContactApi
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libsms.helpers.SmsHelper
import toothpick.Factory
import toothpick.Scope

class `DeviceRestoreUseCaseImpl$$Factory` : Factory<DeviceRestoreUseCaseImpl> {

  /**
   * The arguments are positional, so adding, removing or reordering a constructor parameter needs
   * the matching change to these lookups.
   */
  override fun createInstance(scope: Scope): DeviceRestoreUseCaseImpl {
    val target = getTargetScope(scope)
    val p0 = target.getInstance(ContactApi::class.java)
    val p1 = target.getInstance(DataRestoreInteractor::class.java)
    val p2 = target.getInstance(FeatureSupport::class.java)
    val p3 = target.getInstance(SelectionDataSource::class.java)
    val p4 = target.getInstance(SmsHelper::class.java)
    val p5 = target.getInstance(SmsRepository::class.java)
    val p6 = target.getInstance(PhotoRepository::class.java)
    val p7 = target.getInstance(VideoRepository::class.java)
    val p8 = target.getInstance(MusicRepository::class.java)
    val p9 = target.getInstance(DocumentRepository::class.java)
    return DeviceRestoreUseCaseImpl(p0,p1,p2,p3,p4,p5,p6,p7,p8,p9)
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  /**
   * Returns the requesting scope unchanged, so the dependencies resolve from whichever scope asks
   * for the instance.
   */
  override fun getTargetScope(registry: Scope): Scope {
    return registry
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
