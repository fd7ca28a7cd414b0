/*
 * Keeps the latest scanner progress in LiveData and delivers it to observers tied to a lifecycle.
 * publishProgress filters each update first. Once the data store reports the scan complete, it
 * only posts a single reset. Otherwise it drops in-progress updates that repeat the same scanner
 * within the throttle window. updateProgress then records whether the update was idle and sets it
 * on the main thread.
 */
package net.landevan.libpersonal.monitorservice.scanners

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStore
import javax.inject.Inject

class ScannerProgressLiveDataProviderImpl @Inject constructor(
    private val scanCompleteDataStore: ScanCompleteDataStore
) : ScannerProgressLiveDataProvider {

    private val progressLiveData = MutableLiveData<ScannerProgress>()
    /**
     * Type and time of the last update that got through; publishProgress uses them only for
     * throttling.
     */
    private var lastScanType = 1
    private var lastProgressTime = 0L
    /**
     * Records whether the last update was idle, so the reset after a completed scan is posted once
     * and not on every call.
     */
    private var lastProgressDone = false
    init {
        progressLiveData.postValue(ScannerProgress())
    }
    private fun updateProgress(scannerProgress: ScannerProgress) {
        lastProgressDone = scannerProgress.isIdle()
        // setValue must run on the main thread, so the update is dispatched there, while
        // lastProgressDone is set before the dispatch.
        GlobalScope.launch(Dispatchers.Main) {
            progressLiveData.setValue(scannerProgress)
        }
    }

    override fun observeWith(lifecycleOwner: LifecycleOwner, observer: (ScannerProgress) -> Unit) {
        progressLiveData.observe(lifecycleOwner, Observer {
            // Null values are skipped, so the callback only receives non-null progress.
            observer(it ?: return@Observer)
        })
    }

    /**
     * Detaches every observer registered under lifecycleOwner; despite its name, it adds none.
     */
    override fun observe(lifecycleOwner: LifecycleOwner) {
        Timber.d("Remove Observers")
        progressLiveData.removeObservers(lifecycleOwner)
    }

    override fun publishProgress(progress: ScannerProgress) {

        if (scanCompleteDataStore.isScanComplete()) {
            if (!lastProgressDone) { // Clean up old progress state
                updateProgress(ScannerProgress())
            }
            return
        }

        val sameScanner = lastScanType == progress.type
        // Time is in the units currentTimeSeconds returns. Example: last update at 100 and now 100
        // gives 0 < 1, so it is throttled; at 101 it passes.
        val throttled = currentTimeSeconds() - lastProgressTime < 1
        if (!progress.isIdle() && !progress.isComplete() && sameScanner && throttled) {
            // We got an update for the same scanner within the last second
            // Skip it if its not done.
            return
        }
        lastScanType = progress.type
        lastProgressTime = currentTimeSeconds()
        updateProgress(progress)
    }
}
