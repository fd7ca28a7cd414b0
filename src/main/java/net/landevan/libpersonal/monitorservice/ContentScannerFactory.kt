/*
 * Builds ContentScanner for the Toothpick container. It resolves each constructor dependency from
 * the root scope rather than from the scope passed in, then calls the constructor with them. Its
 * flags report that ContentScanner carries a scope annotation.
 */
package net.landevan.libpersonal.monitorservice

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.LocalContentMatcher
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStore
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.monitorservice.scanners.VideoScanner

internal class `ContentScanner$$Factory` : Factory<ContentScanner> {

    /**
     * Always the root scope, so the instance and its dependencies come from the top-level
     * container whichever child scope asks.
     */
    override fun getTargetScope(c: Scope) = c.rootScope

    /**
     * Builds a ContentScanner from the container returned by getTargetScope(c). The eight dependencies are
     * looked up in the same order as the constructor parameters.
     */
    override fun createInstance(c: Scope): ContentScanner {
        val container = getTargetScope(c)

        val photoScanner = container.getInstance(PhotoScanner::class.java)
        val videoScanner = container.getInstance(VideoScanner::class.java)
        val audioScanner = container.getInstance(AudioScanner::class.java)
        val documentScanner = container.getInstance(DocumentScanner::class.java)
        val scannerStatus = container.getInstance(ScannerStatus::class.java)
        val contentMatcher = container.getInstance(LocalContentMatcher::class.java)
        val scanCompleteDataStore = container.getInstance(ScanCompleteDataStore::class.java)
        val schedulers = container.getInstance(AppRxSchedulers::class.java)

        // The local audioScanner fills the constructor's musicScanner parameter, in the same
        // position.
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

    /**
     * True because ContentScanner is annotated with Singleton, which is a scope annotation.
     */
    override fun hasScopeAnnotation() = true

    /**
     * ContentScanner has no ProvidesSingletonInScope annotation, so this returns false.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false
}
