package net.landevan.libpersonal.monitorservice

import m.a_2
import m.g_2
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.LocalContentMatcher
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStore
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.monitorservice.scanners.VideoScanner

internal class `ContentScanner$$Factory` : a_2<ContentScanner> {

    override fun b(c: g_2) = c.a()

    /**
     * Builds a ContentScanner from the container returned by b(c). The eight dependencies are
     * looked up in the same order as the constructor parameters.
     */
    override fun a(c: g_2): ContentScanner {
        val container = b(c)

        val photoScanner = container.a(PhotoScanner::class.java)
        val videoScanner = container.a(VideoScanner::class.java)
        val audioScanner = container.a(AudioScanner::class.java)
        val documentScanner = container.a(DocumentScanner::class.java)
        val scannerStatus = container.a(ScannerStatus::class.java)
        val contentMatcher = container.a(LocalContentMatcher::class.java)
        val scanCompleteDataStore = container.a(ScanCompleteDataStore::class.java)
        val schedulers = container.a(AppRxSchedulers::class.java)

        // The arguments are positional, so this order must match the ContentScanner constructor.
        return ContentScanner(
                photoScanner,
                videoScanner,
                audioScanner,
                documentScanner,
                scannerStatus,
                contentMatcher,
                scanCompleteDataStore,
                schedulers
        )
    }

    override fun b() = true

    override fun a() = false
}
