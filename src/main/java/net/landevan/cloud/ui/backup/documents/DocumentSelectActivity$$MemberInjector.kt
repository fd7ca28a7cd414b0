/*
 * Fills the activity's presenter and adapter fields by looking each type up in the given Toothpick
 * scope, replacing any values they already held.
 */
package net.landevan.cloud.ui.backup.documents

import toothpick.MemberInjector
import toothpick.Scope

class `DocumentSelectActivity$$MemberInjector` : MemberInjector<DocumentSelectActivity> {
  override fun inject(target: DocumentSelectActivity, instanceContainer: Scope) {
    target.presenter = instanceContainer.getInstance(DocumentSelectPresenter::class.java)
    target.documentSelectAdapter = instanceContainer.getInstance(DocumentSelectAdapter::class.java)
  }
}
