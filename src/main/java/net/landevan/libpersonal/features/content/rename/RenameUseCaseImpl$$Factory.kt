/*
 * Builds RenameUseCaseImpl for the Toothpick injector by fetching the photo, video, music and
 * document repositories from the scope it is given and passing them to the constructor. The target
 * scope is the container itself. Both annotation checks answer false, so this factory asks for no
 * scoping or singleton caching of what it creates.
 */
package net.landevan.libpersonal.features.content.rename

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository

class `RenameUseCaseImpl$$Factory` : Factory<RenameUseCaseImpl> {
  override fun createInstance(container: Scope): RenameUseCaseImpl {
    val scope = getTargetScope(container)

    val photoRepository = scope.getInstance(PhotoRepository::class.java)
    val videoRepository = scope.getInstance(VideoRepository::class.java)
    val musicRepository = scope.getInstance(MusicRepository::class.java)
    val documentRepository = scope.getInstance(DocumentRepository::class.java)

    // Arguments are positional, so they must stay in the constructor's order: photo, video, music,
    // document.
    return RenameUseCaseImpl(photoRepository, videoRepository, musicRepository,
        documentRepository
    )
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(container: Scope): Scope {
    return container
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
