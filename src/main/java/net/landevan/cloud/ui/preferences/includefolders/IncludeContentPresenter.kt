package net.landevan.cloud.ui.preferences.includefolders

import net.landevan.appcommon.mvp.Presenter
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedApplication

/**
 * Presenter definition in the Model-View-Presenter pattern for {@link IncludeContentActivity}.
 */
interface IncludeContentPresenter: Presenter<IncludeContentView>{

    /**
     * Called with the application whose excluded flag has already been changed.
     */
    fun toggleApplication(application: ExcludedApplication)

    /**
     * Loads all applications and hands them to the attached view.
     */
    fun loadApplications()
}
