/*
 * Presenter for the video screen. It resolves a video or dash item through the repository, fetches
 * its stream URL, and hands the URL or a failure to the view. It also stops audio through the bus,
 * and while a view is attached it forwards speed events from the dialog. Each load subscription is
 * added to disposables.
 */
package net.landevan.cloud.ui.content.video_player

import net.landevan.appcommon.mvp.view
import android.util.Pair
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libapi.api.CloudApiService
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.features.audioplayback.StopAudioPlaybackEvent

@VideoPlayerActivity.Presenter
class VideoPlayerPresenterImpl @Inject constructor(
    private val api: CloudApiService,
    private val rxBus: RxBus,
    private val videoRepository: VideoRepository,
    private val appRxSchedulers: AppRxSchedulers
) : BasePresenter<VideoPlayerView>(), VideoPlayerPresenter {

    override fun stopAudioPlayback() {
        rxBus.post(StopAudioPlaybackEvent())
    }

    override fun loadVideoUrl(path: String) {
        // The video is paired with its media URL response so both reach the view together. For
        // example, with getIn() of 3 the pair waits 3 seconds; then a code of 200 shows
        // nextUrlVideo, while any other code or an error shows the failure.
        disposables += videoRepository.getVideo(path)
                .toObservable()
                .flatMap { video ->
                    api.getStreamMediaUrl(video.transcoded ?: "")
                            .flatMap { mediaUrl -> Observable.just(Pair.create(mediaUrl, video)) }
                }
                .subscribeOn(appRxSchedulers.network)
                // wait the number of seconds the server asks for before playing
                .delay { mediaUrl -> Observable.timer(mediaUrl.first.getIn().toLong(), TimeUnit.SECONDS) }
                .observeOn(appRxSchedulers.main)
                .subscribe({ mediaUrl ->

                    if (mediaUrl.first.getCode() == 200) {
                        val nextUrlVideo = mediaUrl.first.getNextUrlVideo()
                        val remoteVideo = mediaUrl.second
                        view.showVideo(nextUrlVideo, remoteVideo)
                    } else {
                        view.showLoadingFailed()
                    }
                }, {
                    view.showLoadingFailed()
                })
    }

    override fun loadDashItem(position: Int) {
        // The entity's transcoded value becomes the path for loadVideoUrl, so a dash item leads to
        // a second repository lookup.
        disposables += videoRepository.getDashItemByPosition(position)
                .subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.main)
                .subscribe({ remoteEntity ->
                    loadVideoUrl(remoteEntity.transcoded ?: "")
                }, {
                    view.showLoadingFailed()
                })
    }

    override fun attachView(view: VideoPlayerView) {
        super.attachView(view)
        rxBus.register(this, PlaybackSpeedEvent::class.java) {
            this.view.showPlaybackSpeed(it.playbackSpeedType)
        }
    }

    override fun detachView() {
        // Unregistering before super keeps speed events from reaching a view that is being
        // detached.
        rxBus.unregister(this)
        super.detachView()
    }
}
