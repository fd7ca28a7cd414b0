/*
 * Turns a media URL response into a one-shot timer of its in field in seconds, which delay uses to
 * hold that response back; for example, an in of 5 waits five seconds.
 */
package net.landevan.libpersonal.features.audioplayback

import io.reactivex.functions.Function
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import net.landevan.libapi.responses.model.MediaUrl

internal object RemoteUrlDelay : Function<MediaUrl, Observable<Long>> {

    override fun apply(it: MediaUrl): Observable<Long> {
        return Observable.timer(it.`in`.toLong(), TimeUnit.SECONDS)
    }
}
