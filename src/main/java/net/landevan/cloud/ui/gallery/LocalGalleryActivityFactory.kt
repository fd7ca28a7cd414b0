/*
 * Builds a LocalGalleryActivity for Toothpick with its no-arg constructor, then fills its injected
 * fields through the member injector from the passed scope, which is used as-is as the target
 * scope; it reports neither a scope nor a singleton annotation.
 */
package net.landevan.cloud.ui.gallery

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `LocalGalleryActivity$$Factory` : Factory<LocalGalleryActivity>
{
    @JvmField
    var memberInjector: MemberInjector<LocalGalleryActivity> = `LocalGalleryActivity$$MemberInjector`()

    override fun createInstance(container: Scope): LocalGalleryActivity
    {
        val fc = getTargetScope(container)
        val view = LocalGalleryActivity()
        memberInjector.inject(view, fc)
        return view
    }

    override  fun getTargetScope(container: Scope): Scope
    {
        return container
    }

    override  fun hasProvidesSingletonInScopeAnnotation(): Boolean
    {
        return false
    }

    override  fun hasScopeAnnotation() = false
}
