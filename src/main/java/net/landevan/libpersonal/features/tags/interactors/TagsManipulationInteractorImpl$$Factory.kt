/*
 * Builds TagsManipulationInteractorImpl around the CloudTagsApi from the caller's scope, making a
 * new one on every call.
 */
package net.landevan.libpersonal.features.tags.interactors

import net.landevan.libapi.api.CloudTagsApi
import toothpick.Factory
import toothpick.Scope

class `TagsManipulationInteractorImpl$$Factory` : Factory<TagsManipulationInteractorImpl> {
    override fun createInstance(container: Scope?): TagsManipulationInteractorImpl {
        // The !! fails at once with a NullPointerException when the container is null.
        val scope = getTargetScope(container)!!
        return TagsManipulationInteractorImpl(scope.getInstance(CloudTagsApi::class.java))
    }

    override fun getTargetScope(container: Scope?): Scope? = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
