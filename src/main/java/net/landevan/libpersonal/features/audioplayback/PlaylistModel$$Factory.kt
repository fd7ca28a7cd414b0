/*
 * Supplies PlaylistModel instances to Toothpick, tied to the root scope of whichever scope asks;
 * createInstance needs no dependencies, so it ignores the passed container.
 */
package net.landevan.libpersonal.features.audioplayback

import toothpick.Factory
import toothpick.Scope

class `PlaylistModel$$Factory` : Factory<PlaylistModel> {

    override fun getTargetScope(container: Scope?): Scope? {
        // Resolves the container through container.rootScope and requires a non-null container.
        return container!!.rootScope
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope?): PlaylistModel {
        return PlaylistModel()
    }
}
