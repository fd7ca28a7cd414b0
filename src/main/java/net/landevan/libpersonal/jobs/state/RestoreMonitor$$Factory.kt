/*
 * Builds RestoreMonitor for Toothpick. It resolves the JobManager, ContentMonitor,
 * AutoBackupManager, AppRxSchedulers and TransferTaskStatusModel from the requesting scope and
 * passes them to the constructor. The constructor registers a callback on the JobManager, so each
 * createInstance call adds another listener to whichever JobManager the scope returns.
 */
package net.landevan.libpersonal.jobs.state

import com.birbit.android.jobqueue.JobManager
import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.monitorservice.ContentMonitor

// @formatter:off

class `RestoreMonitor$$Factory` : Factory<RestoreMonitor> {
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(scope: Scope): RestoreMonitor {
        val targetScope = this.getTargetScope(scope)
        var jobManager = targetScope.getInstance(JobManager::class.java)
        var contentMonitor = targetScope.getInstance(ContentMonitor::class.java)
        var autoBackupManager = targetScope.getInstance(AutoBackupManager::class.java)
        var appRxSchedulers = targetScope.getInstance(AppRxSchedulers::class.java)
        var transferTaskStatusModel = targetScope.getInstance(TransferTaskStatusModel::class.java)
        return RestoreMonitor(jobManager, contentMonitor, autoBackupManager, appRxSchedulers, transferTaskStatusModel)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}

// @formatter:on
