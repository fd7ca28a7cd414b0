package net.landevan.libpersonal.monitorservice.scanners

import b.l.j_2
import b.l.o
import f.b.a.a
import f.b.a.h1.c_2
import timber.log.Timber
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStore
import javax.inject.Inject

class ScannerProgressLiveDataProviderImpl @Inject constructor(
    private val scanCompleteDataStore: ScanCompleteDataStore
) : ScannerProgressLiveDataProvider {

    private val progressLiveData = o<ScannerProgress>()
    /**
     * Starts at 1 so the first update of that type is throttled against time zero only.
     */
    private var lastScanType = 1
    private var lastProgressTime = 0L
    private var lastProgressDone = false
    init {
        progressLiveData.a(ScannerProgress())
    }
    private fun updateProgress(scannerProgress: ScannerProgress) {
        // Set before the main-thread post so a following publishProgress sees the new state
        // without waiting for the post to run.
        lastProgressDone = scannerProgress.isIdle
        a(c_2.a()) {
            progressLiveData.setValue(scannerProgress)
        }
    }

    override fun observe(lifecycleOwner: j_2, observer: (ScannerProgress) -> Unit) {
        progressLiveData.a(lifecycleOwner, {
            // Null values are skipped so observers only receive real progress.
            observer(it ?: return@a)
        })
    }

    override fun removeObservers(lifecycleOwner: j_2) {
        Timber.d("Remove Observers")
        progressLiveData.a(lifecycleOwner)
    }

    override fun publishProgress(progress: ScannerProgress) {

        // Once the store reports a completed scan, every update is ignored; a single idle progress
        // is published only if the last one shown was not idle.
        if (scanCompleteDataStore.isScanComplete()) {
            if (!lastProgressDone) { // Clean up old progress state
                updateProgress(ScannerProgress())
            }
            return
        }

        val sameScanner = lastScanType == progress.type
        // Compares whole seconds, so updates in the same second as the last published one are
        // dropped even if nearly a second apart.
        val throttled = currentTimeSeconds() - lastProgressTime < 1
        // Idle and complete updates always pass, so the final state is never lost to throttling.
        if (!progress.isIdle && !progress.isComplete && sameScanner && throttled) {
            // We got an update for the same scanner within the last second
            // Skip it if its not done.
            return
        }
        lastScanType = progress.type
        lastProgressTime = currentTimeSeconds()
        updateProgress(progress)
    }
}
