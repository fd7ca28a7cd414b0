/*
 * Toothpick factory that builds a VideoGridAdapter from the scope it is given, resolving the
 * activity, the thumbnail URL provider and the date provider there. With no scope annotations,
 * each call yields a new adapter.
 */
package net.landevan.cloud.ui.content.video

import android.app.Activity
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import toothpick.Factory
import toothpick.Scope

class `VideoGridAdapter$$Factory` : Factory<VideoGridAdapter> {

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun hasScopeAnnotation() = false

  override fun getTargetScope(scope: Scope) = scope

  override fun createInstance(scope: Scope): VideoGridAdapter {
    with(getTargetScope(scope)) {
      return VideoGridAdapter(
          context = getInstance(Activity::class.java),
          thumbUrlProvider = getInstance(ThumbUrlProvider::class.java),
          dateProvider = getInstance(DateProvider::class.java)
      )
    }
  }
}
