/*
 * Builds a CollectionDetailsPresenterImpl for Toothpick. The scope it works in is found through
 * getTargetScope as the parent scope tied to the CollectionDetailsActivity.Presenter annotation.
 * That scope must be able to provide all nine dependencies, and they are passed in the
 * constructor's order. The factory reports that it has a scope annotation and no
 * provides-singleton annotation.
 */
package net.landevan.cloud.ui.collections.details

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.content.rename.RenameUseCase
import net.landevan.libpersonal.features.share.ShareInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor
import net.landevan.libpersonal.features.transfers.downloads.DataRestoreInteractor
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.utils.FileSystemUtilities

class `CollectionDetailsPresenterImpl$$Factory` : Factory<CollectionDetailsPresenterImpl> {
  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun getTargetScope(scope: Scope) = scope.getParentScope(CollectionDetailsActivity.Presenter::class.java)

  override fun hasScopeAnnotation() = true

  override fun createInstance(scope: Scope): CollectionDetailsPresenterImpl {
    // Every dependency comes from this resolved scope, not from the scope passed in, so they match
    // where the presenter is bound.
    val s = getTargetScope(scope)
    val viewModel: CollectionDetailsViewModel = s.getInstance(CollectionDetailsViewModel::class.java)
    val tagsInteractor: TagsInteractor = s.getInstance(TagsInteractor::class.java)
    val tagsManipulationInteractor: TagsManipulationInteractor = s.getInstance(TagsManipulationInteractor::class.java)
    val fileDownloadInteractor: FileDownloadInteractor = s.getInstance(FileDownloadInteractor::class.java)
    val fileSystemUtilities: FileSystemUtilities = s.getInstance(FileSystemUtilities::class.java)
    val shareInteractor: ShareInteractor = s.getInstance(ShareInteractor::class.java)
    val restoreInteractor: DataRestoreInteractor = s.getInstance(DataRestoreInteractor::class.java)
    val renameUseCase: RenameUseCase = s.getInstance(RenameUseCase::class.java)
    val appRxSchedulers: AppRxSchedulers = s.getInstance(AppRxSchedulers::class.java)
    return CollectionDetailsPresenterImpl(viewModel, tagsInteractor, tagsManipulationInteractor, fileDownloadInteractor, fileSystemUtilities, shareInteractor, restoreInteractor, renameUseCase, appRxSchedulers)
  }
}
