/*
 * Toothpick factory for SelectionModel. createInstance resolves the photo, video, music and
 * document local data sources from the root scope and passes them to the constructor by name.
 */
package net.landevan.libpersonal.data.model

import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import toothpick.Factory
import toothpick.Scope

class `SelectionModel$$Factory` : Factory<SelectionModel> {
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope

    override fun hasScopeAnnotation() = true

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun createInstance(scope: Scope): SelectionModel {
        val targetScope = getTargetScope(scope)
        return SelectionModel(
            photoSource = targetScope.getInstance(LocalPhotoDataSource::class.java),
            videoSource = targetScope.getInstance(LocalVideoDataSource::class.java),
            musicSource = targetScope.getInstance(LocalMusicDataSource::class.java),
            documentSource = targetScope.getInstance(LocalDocumentDataSource::class.java),
        )
    }
}
