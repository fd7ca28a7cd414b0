package net.landevan.cloud.ui.collections.details

import m.a_2
import m.g_2
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.content.rename.RenameUseCase
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.utils.FileSystemUtilities

/**
 * Builds the presenter in the scope marked by CollectionDetailsActivity.Presenter.
 */
class `CollectionDetailsPresenterImpl$$Factory` : a_2<CollectionDetailsPresenterImpl> {
  override fun a() = false

  /**
   * Resolves the scope annotated with CollectionDetailsActivity.Presenter from the given one.
   */
  override fun b(scope: g_2) = scope.c(CollectionDetailsActivity.Presenter::class.java)

  override fun b() = true

  /**
   * Every constructor dependency is looked up in that resolved scope, in the constructor's order.
   */
  override fun a(scope: g_2): CollectionDetailsPresenterImpl {
    val s = b(scope)
    val viewModel: CollectionDetailsViewModel = s.a(CollectionDetailsViewModel::class.java)
    val tagsInteractor: TagsInteractor = s.a(TagsInteractor::class.java)
    val tagsManipulationInteractor: TagsManipulationInteractor = s.a(TagsManipulationInteractor::class.java)
    val fileDownloadInteractor: FileDownloadInteractor = s.a(FileDownloadInteractor::class.java)
    val fileSystemUtilities: FileSystemUtilities = s.a(FileSystemUtilities::class.java)
    val shareInteractor: ShareInteractor = s.a(ShareInteractor::class.java)
    val restoreInteractor: DataRestoreInteractor = s.a(DataRestoreInteractor::class.java)
    val renameUseCase: RenameUseCase = s.a(RenameUseCase::class.java)
    val appRxSchedulers: AppRxSchedulers = s.a(AppRxSchedulers::class.java)
    return CollectionDetailsPresenterImpl(viewModel, tagsInteractor, tagsManipulationInteractor, fileDownloadInteractor, fileSystemUtilities, shareInteractor, restoreInteractor, renameUseCase, appRxSchedulers)
  }
}
