/*
 * Maps four notification action strings onto the media controller's transport controls.
 * createIntentFilter lists the same four actions, so registering with it delivers exactly the
 * intents that onReceive handles. mediaController must be assigned before any of them arrive.
 */
package net.landevan.libpersonal.features.audioplayback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.media.session.MediaControllerCompat

import javax.inject.Singleton

import timber.log.Timber

@Singleton
class NotificationActionReceiver : BroadcastReceiver() {

    var mediaController: MediaControllerCompat? = null

    override fun onReceive(context: Context, intent: Intent?) {
        // A receiver used before mediaController is assigned throws rather than silently dropping
        // the intent.
        if (mediaController == null) {
            Timber.d("Media controller was not initialed, ignoring intent")
            throw IllegalStateException()
        }

        if (intent == null || intent.action == null || mediaController == null) {
            Timber.d("Invalid intent, nothing to do")
            return
        }

        val transportControls = mediaController!!.transportControls ?: return


        // Actions other than the four listed fall through with no effect.
        when (intent.action) {
            "net.landevan.cloud.service.audio.NEXT" -> {
                transportControls.skipToNext()
            }
            "net.landevan.cloud.service.audio.PREVIOUS" -> {
                transportControls.skipToPrevious()
            }
            "net.landevan.cloud.service.audio.PLAY" -> {
                transportControls.play()
            }

            "net.landevan.cloud.service.audio.PAUSE" -> {
                transportControls.pause()
            }
        }
    }

    /**
     * Each string here must match a branch in onReceive, so adding an action means changing both
     * places.
     */
    fun createIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("net.landevan.cloud.service.audio.NEXT")
        filter.addAction("net.landevan.cloud.service.audio.PAUSE")
        filter.addAction("net.landevan.cloud.service.audio.PLAY")
        filter.addAction("net.landevan.cloud.service.audio.PREVIOUS")
        return filter
    }

}
