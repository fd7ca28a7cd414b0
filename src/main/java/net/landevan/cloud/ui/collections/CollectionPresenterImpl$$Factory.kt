/*
 * Toothpick factory that builds CollectionPresenterImpl. It pulls the tags interactor, the tags
 * manipulation interactor and the schedulers from the scope, in constructor order. No annotation
 * flags are set, so the target scope is just the container passed in.
 */
package net.landevan.cloud.ui.collections

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor

class `CollectionPresenterImpl$$Factory` : Factory<CollectionPresenterImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): CollectionPresenterImpl {
        // Lookups go through getTargetScope, so they stay consistent with the scope this factory
        // reports.
        val targetContainer = getTargetScope(container)
        return CollectionPresenterImpl(
                targetContainer.getInstance(TagsInteractor::class.java),
                targetContainer.getInstance(TagsManipulationInteractor::class.java),
                targetContainer.getInstance(AppRxSchedulers::class.java)
        )
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
