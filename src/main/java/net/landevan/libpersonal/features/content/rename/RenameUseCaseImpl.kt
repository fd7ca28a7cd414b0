/*
 * Routes a rename request to one of four repositories chosen by an integer option and returns that
 * repository's replaceItem Completable unchanged. The new name is converted to a String once
 * before dispatch. The use case itself checks neither the file nor the new name.
 */
package net.landevan.libpersonal.features.content.rename

import io.reactivex.Completable

import javax.inject.Inject

import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository

class RenameUseCaseImpl @Inject constructor(
    val photoRepository: PhotoRepository,
    val videoRepository: VideoRepository,
    val musicRepository: MusicRepository,
    val documentRepository: DocumentRepository
) : RenameUseCase {
  override fun invoke(file: String, newFilename: CharSequence, option: Int): Completable {
    val newName = newFilename.toString()
    // option values as defined in Content: 1 photos, 2 videos, 3 music, 4 documents
    return when (option) {
      1 -> photoRepository.replaceItem(file, newName)
      2 -> videoRepository.replaceItem(file, newName)
      3 -> musicRepository.replaceItem(file, newName)
      4 -> documentRepository.replaceItem(file, newName)
      else -> failUnexpected("This option $option (check Content.class) is not supported")
    }
  }
}
