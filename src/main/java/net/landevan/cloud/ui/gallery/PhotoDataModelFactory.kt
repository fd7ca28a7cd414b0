package net.landevan.cloud.ui.gallery

import toothpick.Factory
import toothpick.Scope

class `PhotoDataModel$$Factory` : Factory<PhotoDataModel>
{
    /**
     * Resolves against a scope from container.a() instead of the given scope, unlike the other
     * factories here.
     */
    override  fun b(container: Scope) = container.a()

    override  fun a(container: Scope): PhotoDataModel
    {
        return PhotoDataModel()
    }

    override  fun a() = false

    /**
     * Returns true where the other factories here return false, matching the singleton annotation.
     */
    override  fun b() = true
}
