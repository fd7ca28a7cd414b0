/*
 * Builds DocumentSelectPresenterImpl for Toothpick. It resolves the four collaborators from the
 * caller's scope in constructor order: selection model, manual backup use case, document
 * repository and event bus.
 */
package net.landevan.cloud.ui.backup.documents

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import toothpick.Factory
import toothpick.Scope

class `DocumentSelectPresenterImpl$$Factory` : Factory<DocumentSelectPresenterImpl> {

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun getTargetScope(parent: Scope): Scope = parent

  override fun hasScopeAnnotation(): Boolean = false

  override fun createInstance(instanceContainer: Scope): DocumentSelectPresenterImpl {
    // Get the reference to the scope
    val scopedContainer = getTargetScope(instanceContainer)
    // DocumentSelectModule binds the interface with singletonInScope, so this runs once per scope
    // that holds that module, and later lookups there get the same presenter.
    return DocumentSelectPresenterImpl(
      scopedContainer.getInstance(SelectionModel::class.java),
      scopedContainer.getInstance(ManualBackupUseCase::class.java),
      scopedContainer.getInstance(DocumentRepository::class.java),
      scopedContainer.getInstance(RxBus::class.java)
    )
  }
}
