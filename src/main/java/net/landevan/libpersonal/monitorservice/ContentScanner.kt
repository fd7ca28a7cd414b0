/*
 * Runs the photo, video, audio and document scanners together and adds their counts into one total
 * of new files. scanAll sets ScannerStatus to running and combines the four scan Singles with zip.
 * If the total is above zero, it records completion in ScanCompleteDataStore. The content matcher
 * runs last whatever the outcome, and the whole chain subscribes on the scanner scheduler.
 */
package net.landevan.libpersonal.monitorservice

import io.reactivex.functions.Function4
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.LocalContentMatcher
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStore
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.monitorservice.scanners.VideoScanner

@Singleton
class ContentScanner @Inject constructor(private val photoScanner: PhotoScanner,
                                                  private val videoScanner: VideoScanner,
                                                  private val musicScanner: AudioScanner,
                                                  private val documentScanner: DocumentScanner,
                                                  private val scannerStatus: ScannerStatus,
                                                  private val contentMatcher: LocalContentMatcher,
                                                  private val scanCompleteDataStore: ScanCompleteDataStore,
                                                  private val schedulers: AppRxSchedulers) {

    /**
     * Emits the sum of the positive per-type counts. An error from any one scanner fails the whole
     * Single, so no total is emitted and completion is not marked.
     */
    fun scanAll(): Single<Int> {
        // Runs when scanAll is called, not on subscription, so isRunning is already true before
        // any scan begins.
        scannerStatus.start()
        // Chain order: the success check runs first, then stop() after the result is delivered,
        // and matchContent in doFinally comes last.
        return Single.zip(photoScanner.scan(),
                videoScanner.scan(),
                musicScanner.scan(),
                documentScanner.scan(),
                Function4<Int, Int, Int, Int, Int> { photoCount, videoCount, audioCount, documentCount ->
                    countNewFiles(photoCount, videoCount, audioCount, documentCount)
                })
                .doAfterTerminate { scannerStatus.stop() }
                .doOnSuccess { numberOfNewFiles ->
                    if (numberOfNewFiles > 0) {
                        // Only a positive total marks the scan complete. A total of zero leaves
                        // the stored state unchanged.
                        scanCompleteDataStore.markScanComplete()
                    }
                }
                .doFinally { contentMatcher.matchContent() }
                .subscribeOn(schedulers.scanner)
    }

    /**
     * Adds only counts above zero, so a negative count is dropped. For example, (3, -1, 0, 2)
     * gives 5.
     */
    private fun countNewFiles(photoCount: Int, videoCount: Int, audioCount: Int, documentCount: Int): Int {
        var fileCount = 0
        if (photoCount > 0) {
            fileCount += photoCount
        }
        if (videoCount > 0) {
            fileCount += videoCount
        }
        if (audioCount > 0) {
            fileCount += audioCount
        }
        if (documentCount > 0) {
            fileCount += documentCount
        }
        Timber.d("[Content Scan] Detected $fileCount new files")
        return fileCount
    }
}
