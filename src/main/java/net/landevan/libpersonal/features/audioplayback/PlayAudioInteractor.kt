/*
 * Declares starting playback of a queue from a position, with an optional dialog-visibility
 * callback.
 */
package net.landevan.libpersonal.features.audioplayback

import net.landevan.libpersonal.data.model.AudioFileModel

interface PlayAudioInteractor {
    fun startQueue(position: Int, queue: List<AudioFileModel>, progressDialogVisible: (Boolean) -> Unit = {})
}
