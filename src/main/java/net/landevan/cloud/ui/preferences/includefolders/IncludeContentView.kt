/*
 * The one callback the presenter uses to give the activity the applications to list.
 */
package net.landevan.cloud.ui.preferences.includefolders

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.features.autobackup.exclude.ExcludedApplication

/**
 * View definition in the Model-View-Presenter pattern.
 */
interface IncludeContentView: BaseView{
    fun showApplications(data: List<ExcludedApplication>)
}
