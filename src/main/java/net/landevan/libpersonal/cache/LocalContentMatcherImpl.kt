/*
 * Clears the photo, video, music and document caches one after another on the network scheduler.
 * Two checks come first: it returns early when the held Disposable is reported as still live, or
 * when the date store says no match is due. The subscription is kept in a field so later calls can
 * perform that first check. Only a successful run stamps a new match date, so after a failure the
 * next call runs again.
 */
package net.landevan.libpersonal.cache

import io.reactivex.disposables.Disposable
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.isNotDisposedOrNull
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository

class LocalContentMatcherImpl @Inject constructor(
        private val photoRepository: PhotoRepository,
        private val videoRepository: VideoRepository,
        private val musicRepository: MusicRepository,
        private val documentRepository: DocumentRepository,
        private val lastContentMatchDateStore: LastContentMatchDateStore,
        private val appRxSchedulers: AppRxSchedulers
) : LocalContentMatcher {

    /**
     * Subscription of the latest run, or null before the first run starts.
     */
    private var disposable: Disposable? = null

    override fun matchContent() {
        // Taken before the guards, so the logged duration also covers the check time.
        val startInstant = Instant.now()

        // Checked before the due date, so an overlapping call returns without reading the store.
        if (disposable.isNotDisposedOrNull) {
            Timber.d("content matching is in progress returning")
            return
        }

        if (!lastContentMatchDateStore.isMatchDue()) {
            Timber.d("Previous content matching was too recent")
            return
        }

        Timber.d("Starting content matching")

        // Caches are cleared strictly in this order, and an error in any clear stops the ones
        // after it.
        disposable = photoRepository.clearCache()
                .andThen(videoRepository.clearCache())
                .andThen(musicRepository.clearCache())
                .andThen(documentRepository.clearCache())
                .subscribeOn(appRxSchedulers.network)
                .doOnComplete {
                    // Reached only on success, so a failed run leaves the match due on the next
                    // call.
                    lastContentMatchDateStore.updateLastMatchDate()
                    val duration = Duration.between(startInstant, Instant.now()).seconds
                    Timber.d("Matching done after $duration sec")
                }
                .subscribe(
                        {
                        }, {
                    // Errors end here, logged and otherwise dropped; nothing is retried and the
                    // date stays unchanged.
                    Timber.e(it, "Failed")
                }
                )


    }
}
