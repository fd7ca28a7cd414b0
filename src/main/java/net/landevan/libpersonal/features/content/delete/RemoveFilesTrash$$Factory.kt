/*
 * Creates a RemoveFilesTrash for Toothpick by resolving TrashApi from the given scope. That same
 * scope is the target, and neither the scope flag nor the singleton flag is set.
 */
package net.landevan.libpersonal.features.content.delete

import net.landevan.libapi.api.TrashApi
import toothpick.Factory
import toothpick.Scope

class `RemoveFilesTrash$$Factory` : Factory<RemoveFilesTrash> {

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(container: Scope): RemoveFilesTrash = getTargetScope(container).getInstance(TrashApi::class.java).run {
        RemoveFilesTrash(this)
    }

}
