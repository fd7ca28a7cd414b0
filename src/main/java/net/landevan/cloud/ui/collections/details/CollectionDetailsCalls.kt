package net.landevan.cloud.ui.collections.details

import io.reactivex.Completable
import io.reactivex.Single
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.features.content.rename.RenameUseCase
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.model.CollectionQueryModel
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.features.transfers.downloads.RestoreSelectionModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

/** Property forms of the adapter's selection getters, as the details screen reads them. */
val CollectionDetailsAdapter.selectedItems: List<RemoteMedia>
    get() = getSelectedItems()

val CollectionDetailsAdapter.restoreSelectionModel: RestoreSelectionModel
    get() = getRestoreSelectionModel()

/** Function forms of the transfer state flags. */
fun TransferTaskStatusModel.isRestoring(): Boolean = isRestoring

fun TransferTaskStatusModel.isBackuping(): Boolean = isBackuping

/** The files of a collection (TagsInteractor.fetchFilesForTag). */
fun TagsInteractor.fetchFilesWithTag(tag: String): Single<CollectionQueryModel> = fetchFilesForTag(tag)

/** Sets the download progress listener of the interactor. */
fun FileDownloadInteractor.setListener(listener: ((downloaded: Long, total: Long, done: Boolean) -> Unit)?) {
    this.listener = listener
}

/** Renames a file through the use case (RenameUseCase.invoke). */
fun RenameUseCase.rename(file: String, newFilename: CharSequence, option: Int): Completable = invoke(file, newFilename, option)
