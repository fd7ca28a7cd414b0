package net.landevan.libpersonal.features.audioplayback

import e.a.e0.o
import e.a.n
import e.a.s

import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.MediaUrl

/**
 * Turns a non-200 response code into a ResponseError so that subscribers receive it through their
 * error handler.
 */
internal object RemoteUrlMapper : o<MediaUrl, s<out MediaUrl>> {

    override fun apply(mediaUrl: MediaUrl): s<out MediaUrl> {
        if (mediaUrl.code != 200) {
            val error = ResponseError.apiError(mediaUrl.code, mediaUrl.description)

            return n.error(error)
        }

        return n.just(mediaUrl)
    }
}
