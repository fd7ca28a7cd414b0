package net.landevan.cloud.ui.gallery

import toothpick.Factory
import toothpick.Scope

class `PhotoDataModel$$Factory` : Factory<PhotoDataModel>
{
    /**
     * Resolves against a scope from container.rootScope instead of the given scope, unlike the other
     * factories here.
     */
    override  fun getTargetScope(container: Scope) = container.rootScope

    override  fun createInstance(container: Scope): PhotoDataModel
    {
        return PhotoDataModel()
    }

    override  fun hasProvidesSingletonInScopeAnnotation() = false

    /**
     * Returns true where the other factories here return false, matching the singleton annotation.
     */
    override  fun hasScopeAnnotation() = true
}
