package net.landevan.libpersonal.features.audioplayback

import e.a.e0.g_2

import l.a.a_2

/**
 * Only logs the failure; nothing is cast and no cast event is posted.
 */
internal object RemoteUrlCastErrorHandler : g_2<Throwable> {

    override fun c(throwable: Throwable) {
        a_2.a(throwable, "Failed to load remote")
    }
}
