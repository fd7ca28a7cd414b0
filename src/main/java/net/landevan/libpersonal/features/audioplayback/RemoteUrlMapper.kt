/*
 * Passes a media URL response on only when its code is 200. Any other code becomes an error stream
 * carrying an API error built from the code and description, which sends the request to its error
 * handler.
 */
package net.landevan.libpersonal.features.audioplayback

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableSource

import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.MediaUrl

internal object RemoteUrlMapper : Function<MediaUrl, ObservableSource<out MediaUrl>> {

    override fun apply(mediaUrl: MediaUrl): ObservableSource<out MediaUrl> {
        if (mediaUrl.code != 200) {
            val error = ResponseError.apiError(mediaUrl.code, mediaUrl.description)

            return Observable.error(error)
        }

        return Observable.just(mediaUrl)
    }
}
