package net.landevan.cloud.ui.collections.details

import net.landevan.libpersonal.cache.model.RemoteMedia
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

/** The extension of this file path or URL (libcommon getFileExtension). */
fun String.getFileExtension(): String = net.landevan.libcommon.getFileExtension(this)
