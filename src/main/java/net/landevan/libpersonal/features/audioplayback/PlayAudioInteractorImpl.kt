/*
 * Starts playback by storing the position and queue in the shared PlaylistModel, starting
 * AudioService, and reporting the dialog as hidden.
 */
package net.landevan.libpersonal.features.audioplayback

import android.app.Application
import android.content.Intent

import javax.inject.Inject
import javax.inject.Singleton

import net.landevan.libpersonal.data.model.AudioFileModel

@Singleton
class PlayAudioInteractorImpl @Inject constructor(val context: Application, val playlistModel: PlaylistModel) : PlayAudioInteractor {
    override fun startQueue(position: Int, queue: List<AudioFileModel>, progressDialogVisible: (Boolean) -> Unit) {
        playlistModel.position = position
        playlistModel.playlist = queue

        val intent = Intent(context, AudioService::class.java)
        context.startService(intent)
        // The callback runs right after startService returns, not when playback begins, because
        // starting a service is asynchronous.
        progressDialogVisible(false)
    }

}
