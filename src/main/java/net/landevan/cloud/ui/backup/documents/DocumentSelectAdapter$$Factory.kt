/*
 * Builds DocumentSelectAdapter for Toothpick. It pulls an Activity and a DateProvider from the
 * caller's scope and passes them to the constructor, so both must be bound in that scope or one of
 * its parents.
 */
package net.landevan.cloud.ui.backup.documents

import android.app.Activity
import net.landevan.libcommon.dates.DateProvider
import toothpick.Factory
import toothpick.Scope

class `DocumentSelectAdapter$$Factory` : Factory<DocumentSelectAdapter> {

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun getTargetScope(parent: Scope): Scope = parent

  override fun hasScopeAnnotation(): Boolean = false

  override fun createInstance(instanceContainer: Scope): DocumentSelectAdapter {
    // Get the reference to the scope
    val scopedContainer = getTargetScope(instanceContainer)
    return DocumentSelectAdapter(
      scopedContainer.getInstance(Activity::class.java),
      scopedContainer.getInstance(DateProvider::class.java)
    )
  }
}
