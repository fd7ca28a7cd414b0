/*
 * Creates a RemoveFilesRm for Toothpick by resolving CloudApiService from the given scope. That
 * same scope is the target, and neither the scope flag nor the singleton flag is set.
 */
package net.landevan.libpersonal.features.content.delete

import net.landevan.libapi.api.CloudApiService
import toothpick.Factory
import toothpick.Scope

class `RemoveFilesRm$$Factory` : Factory<RemoveFilesRm> {

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(container: Scope): RemoveFilesRm = getTargetScope(container).getInstance(CloudApiService::class.java).run {
        RemoveFilesRm(this)
    }

}
