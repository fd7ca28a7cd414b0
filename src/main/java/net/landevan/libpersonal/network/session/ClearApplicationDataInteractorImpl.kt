/*
 * Wipes local user state: it resets databases, sync info and login preferences, resumes the
 * download queue, cancels and clears queued jobs, then deletes the contents of the app's private
 * directory. The directory sweep keeps the lib, databases and job-queue folders, and the recursive
 * delete skips a fixed set of excluded names at any depth, so folders holding them stay behind.
 * The cache directory lives inside the swept directory and can be removed with it, so it is
 * recreated at the end.
 */
package net.landevan.libpersonal.network.session

import android.app.Application
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.TagConstraint
import java.io.File
import javax.inject.Inject
import timber.log.Timber
import toothpick.Lazy
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.interactors.ClearApplicationDataInteractor
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class ClearApplicationDataInteractorImpl @Inject constructor(
        private val context: Application,
        private val dbStorageUtilities: DBStorageUtilities,
        private val preferenceManager: CloudPreferenceManager,
        private val downloadQueueRepository: DownloadQueueDataSource,
        private val lazyManager: Lazy<JobManager>,
        private val syncInfoRepository: SyncInfoRepository)
    : ClearApplicationDataInteractor {

    private fun cancelAllJobs() {
        val jobManager = lazyManager.get()
        val result = jobManager.cancelJobs(TagConstraint.ANY)
        Timber.d("Jobs successfully cancelled %d, failed %d", result.cancelledJobs.size, result.failedToCancel.size)
        jobManager.clear()
    }


    override fun execute() {
        dbStorageUtilities.resetAllDatabases()
        syncInfoRepository.clear()
        preferenceManager.clearLastContactBackup()
        preferenceManager.userLoggedIn = false
        preferenceManager.setLoggedInState(false)
        downloadQueueRepository.resume()
        cancelAllJobs()
        val cacheDir = context.cacheDir
        // The cache directory's parent is the app's data directory, which holds the cache next to
        // the folders kept below.
        val appDir = File(cacheDir.parent)
        if (appDir.exists()) {
            // A null listing ends execute early, so in that case the cache directory is not
            // checked or recreated.
            val children = appDir.list() ?: return
            // Everything in the app directory except native libs, databases and the job queue is removed
            val foldersToDelete = ArrayList<String>()
            for (child in children) {
                if (libDirName != child && databasesDirName != child && jobsDirName != child) {
                    foldersToDelete.add(child)
                }
            }

            // The return value is ignored, so one folder that fails to delete does not stop the
            // others from being attempted.
            for (folder in foldersToDelete) {
                deleteRecursively(File(appDir, folder))
            }
        }

        if (!cacheDir.exists()) {
            val cacheRecreated = cacheDir.mkdir()
            Timber.d("cache recreated $cacheRecreated")
        }
    }

    companion object {
        private val jobsDirName = "app_com_birbit_jobqueue_jobs"
        private val databasesDirName = "databases"
        private val libDirName = "lib"

        private val excludedFiles = listOf(".Fabric", "io.fabric.sdk.android:fabric:io.fabric.sdk.android.Onboarding.xml", "TwitterAdvertisingInfoPreferences.xml", "com.crashlytics.prefs.xml")

        /**
         * Deletes depth first, children before their directory. A plain file is just deleted; a
         * null argument returns false. The first child that fails aborts the loop and returns
         * false, leaving later siblings in place. An excluded child is never removed, so its
         * parent directory's delete fails and false propagates upward.
         */
        fun deleteRecursively(dir: File?): Boolean {
            if (dir != null && dir.isDirectory) {
                // An unreadable directory returns false without deleting anything.
                val children = dir.list() ?: return false
                for (child in children) {
                    if (excludedFiles.contains(child)) {
                        Timber.d("[Cleanup] excluded item {%s} found skipping", child)
                        continue
                    }

                    val success = deleteRecursively(File(dir, child))
                    if (!success) {
                        return false
                    }
                }
            }

            return dir != null && dir.delete()
        }
    }
}
