/*
 * Toothpick factory that creates MusicGridViewModel with its no-argument constructor and ignores
 * the scope; because both annotation checks return false, every call gives a new instance.
 */
package net.landevan.cloud.ui.content.music

import toothpick.Factory
import toothpick.Scope

class `MusicGridViewModel$$Factory` : Factory<MusicGridViewModel> {
    override fun createInstance(container: Scope): MusicGridViewModel {
        return MusicGridViewModel()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false

}
