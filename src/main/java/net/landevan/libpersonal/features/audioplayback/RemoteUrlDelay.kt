package net.landevan.libpersonal.features.audioplayback

import e.a.e0.o
import e.a.n

import java.util.concurrent.TimeUnit

import net.landevan.libapi.responses.model.MediaUrl

/**
 * Delays each media URL by its `in` value in seconds; for example, 3 means a three-second wait.
 */
internal object RemoteUrlDelay : o<MediaUrl, n<Long>> {

    override fun apply(it: MediaUrl): n<Long> {
        return n.timer(it.`in`, TimeUnit.SECONDS)
    }
}
