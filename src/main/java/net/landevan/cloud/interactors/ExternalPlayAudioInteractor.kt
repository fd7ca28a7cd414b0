/*
 * Implements audio playback by handing one track to whichever app handles audio view intents. Only
 * the track at the given position is used; the rest of the queue is ignored. The progress callback
 * is always told false at the end, whether or not a track was found.
 */
package net.landevan.cloud.interactors

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import javax.inject.Inject
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.model.AudioFileModel
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor

/**
 * Plays the chosen track in another app's audio player instead of the app's own audio service: a
 * local file is handed over through the app's FileProvider, a URL as it is.
 */
class ExternalPlayAudioInteractor @Inject constructor(
    private val context: Application,
    private val configuration: IConfiguration
) : PlayAudioInteractor {

    override fun startQueue(position: Int, queue: List<AudioFileModel>, progressDialogVisible: (Boolean) -> Unit) {
        // An out-of-range position gives null, so nothing starts, but the progress indicator is
        // still hidden.
        val track = queue.getOrNull(position)
        if (track != null) {
            // A string with a scheme, such as an https or content URI, is used as given. A bare
            // path, such as one starting with a slash, has no scheme and is turned into a content
            // URI for that file.
            val uri = Uri.parse(track.file).takeIf { it.scheme != null }
                ?: FileProvider.getUriForFile(context, configuration.getAuthToken(), File(track.file))
            context.startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "audio/*")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }
        progressDialogVisible(false)
    }
}
