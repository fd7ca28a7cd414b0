/*
 * Declares the contract for renaming a stored item, returning a Completable.
 */
package net.landevan.libpersonal.features.content.rename

import io.reactivex.Completable

interface RenameUseCase {
  operator fun invoke(file: String, newFilename: CharSequence, option: Int): Completable
}
