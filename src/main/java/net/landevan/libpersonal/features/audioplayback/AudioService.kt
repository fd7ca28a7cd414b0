/*
 * Runs audio playback as an Android service and serves as AudioPlayer's ServiceHooks, exposing the
 * context, package name, receiver registration and self-stop. onCreate opens a scope chained under
 * the application scope, injects the player and bus, and stops playback on StopAudioPlaybackEvent;
 * onDestroy tears these down again. Each start command rewires the hooks and cast. It then
 * terminates, stops when the playlist is empty, or plays the current track.
 */
package net.landevan.libpersonal.features.audioplayback

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

import javax.inject.Inject

import timber.log.Timber

import toothpick.Scope
import toothpick.Toothpick

import net.landevan.libcommon.bus.RxBus

class AudioService : Service(), AudioPlayer.ServiceHooks {

    @Inject
    lateinit internal var audioPlayer: AudioPlayer

    @Inject
    lateinit internal var bus: RxBus

    lateinit var scope : Scope

    override fun onCreate() {
        // The scope must be open before inject below, and closeScope(this) in onDestroy releases
        // it.
        scope = Toothpick.openScopes(applicationContext, this)
        super.onCreate()
        Toothpick.inject(this, scope)
        bus.register(this, StopAudioPlaybackEvent::class.java) {
            audioPlayer.stopPlayback()
        }
    }

    override val context: Context get() = applicationContext

    override fun getPackageName2(): String = packageName

    override fun registerReceiver2(receiver: BroadcastReceiver, filter: IntentFilter) {
        registerReceiver(receiver, filter)
    }

    override fun unregisterReceiver2(receiver: BroadcastReceiver) {
        unregisterReceiver(receiver)
    }

    override fun stop() {
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        audioPlayer.destroy()
        bus.unregister(this)
        Toothpick.closeScope(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        audioPlayer.setHooks(this)
        audioPlayer.initCast()
        Timber.d("Audio service is starting %s", this)

        // A terminate action stops the service even when the playlist has tracks.
        if (intent != null && "net.landevan.cloud.service.Audio.TERMINATE_AUDIO_SERVICE" == intent.action) {
            stopSelf()
            Timber.d("Terminate intent received stopping audio service.")
            return Service.START_NOT_STICKY
        }

        // stopSelf(startId) stops the service only if no newer start request has arrived since.
        if (audioPlayer.isPlaylistEmpty()) {
            this.stopSelf(startId)
            return Service.START_NOT_STICKY
        }
        audioPlayer.playCurrentTrack()
        return super.onStartCommand(intent, flags, startId)
    }
}
