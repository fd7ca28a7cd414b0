/*
 * Creates a GalleryActivity with its no-argument constructor and fills its injected fields from a
 * Toothpick scope through the member injector.
 */
package net.landevan.cloud.ui.gallery

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `GalleryActivity$$Factory` : Factory<GalleryActivity> {
    @JvmField
    var memberInjector: MemberInjector<GalleryActivity> = `GalleryActivity$$MemberInjector`()

    /**
     * Uses the scope it is given, unchanged.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): GalleryActivity {
        val targetScope = getTargetScope(scope)
        val instance = GalleryActivity()
        memberInjector.inject(instance, targetScope)

        return instance
    }

    /**
     * Reports no scope annotations, so the activity is not bound to a particular scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
