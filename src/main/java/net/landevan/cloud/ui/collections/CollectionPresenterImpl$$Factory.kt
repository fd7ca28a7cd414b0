package net.landevan.cloud.ui.collections

import m.a_2
import m.g_2

import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor

class `CollectionPresenterImpl$$Factory` : a_2<CollectionPresenterImpl> {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun a(container: g_2): CollectionPresenterImpl {
        // Every dependency is resolved from the container b returns, which here is the one passed
        // in.
        val targetContainer = b(container)
        return CollectionPresenterImpl(
                targetContainer.a(TagsInteractor::class.java),
                targetContainer.a(TagsManipulationInteractor::class.java),
                targetContainer.a(AppRxSchedulers::class.java)
        )
    }

    override fun b(container: g_2): g_2 {
        return container
    }
}
