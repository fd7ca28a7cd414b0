/*
 * Toothpick factory that builds an UploadQueueAdapter from the Activity found in the given scope.
 * It does not scope or cache the result as a singleton.
 */
package net.landevan.cloud.ui.queue.upload

import android.app.Activity
import toothpick.Factory
import toothpick.Scope

public class `UploadQueueAdapter$$Factory` : Factory<UploadQueueAdapter> {
  public override fun createInstance(scope: Scope): UploadQueueAdapter {
    val registry = getTargetScope(scope)
    // The scope passed in must be able to supply an Activity.
    return UploadQueueAdapter(registry.getInstance(Activity::class.java))
  }

  public override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  public override fun hasScopeAnnotation(): Boolean = false

  public override fun getTargetScope(scope: Scope): Scope = scope
}
