/*
 * Creates DocumentSelectActivity for Toothpick. The activity is built with no arguments, then the
 * member injector fills its injected fields from the scope the caller passes in.
 */
package net.landevan.cloud.ui.backup.documents

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `DocumentSelectActivity$$Factory` : Factory<DocumentSelectActivity> {

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun getTargetScope(parent: Scope): Scope = parent

  override fun hasScopeAnnotation(): Boolean = false

  override fun createInstance(instanceContainer: Scope): DocumentSelectActivity {
    // Get the reference to the scope
    val scopedContainer = getTargetScope(instanceContainer)
    val instance = DocumentSelectActivity()
    // Injection must follow construction, because the presenter and adapter lateinit fields stay
    // unset until this call.
    memberInjector.inject(instance, scopedContainer)
    return instance
  }

  private val memberInjector: MemberInjector<DocumentSelectActivity> = `DocumentSelectActivity$$MemberInjector`()
}
