/*
 * Lets Toothpick build PhotoGridViewModel through its no-argument constructor. PhotoGridModule's
 * singletonInScope binding keeps one instance per scope.
 */
package net.landevan.cloud.ui.content.photo

import toothpick.Factory
import toothpick.Scope

class `PhotoGridViewModel$$Factory` : Factory<PhotoGridViewModel> {

    override fun createInstance(scope: Scope): PhotoGridViewModel = PhotoGridViewModel()

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
