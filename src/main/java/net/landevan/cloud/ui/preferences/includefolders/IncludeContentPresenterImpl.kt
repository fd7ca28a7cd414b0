/*
 * Connects the screen to ExcludedFolderStore: loading hands every stored application to the
 * attached view, and a toggle saves one application back.
 */
package net.landevan.cloud.ui.preferences.includefolders

import net.landevan.appcommon.mvp.view
import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedApplication
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedFolderStore

/**
 * Presenter implementation in the Model-View-Presenter pattern for {@link IncludeContentActivity}.
 */
class IncludeContentPresenterImpl @Inject constructor(
        private val excludedFolderStore: ExcludedFolderStore): BasePresenter<IncludeContentView>(), IncludeContentPresenter {

    /**
     * The adapter has already flipped the flag on this object, so this only persists it.
     */
    override fun toggleApplication(application: ExcludedApplication) {
        excludedFolderStore.saveApplication(application)
    }

    override fun loadApplications() {
        view.showApplications(excludedFolderStore.allApplications)
    }
}
