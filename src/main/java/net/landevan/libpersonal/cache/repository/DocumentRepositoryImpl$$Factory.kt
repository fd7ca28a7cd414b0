/*
 * Lets Toothpick build DocumentRepositoryImpl from three document data sources, each looked up by
 * class in the requesting scope: the remote cache source, the stored local cache source and the
 * phone-side local source.
 */
package net.landevan.libpersonal.cache.repository

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.sources.RemoteDocumentCacheDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource

/** Unscoped factory: a new DocumentRepositoryImpl on each request, its constructor arguments from the requesting scope. */
class `DocumentRepositoryImpl$$Factory` : Factory<DocumentRepositoryImpl> {
    /**
     * Arguments go in constructor order, and the three lookups run on every createInstance call,
     * not once per factory.
     */
    override fun createInstance(scope: Scope) = DocumentRepositoryImpl(
            scope.getInstance(RemoteDocumentCacheDataSource::class.java),
            scope.getInstance(LocalDocumentCacheDataSource::class.java),
            scope.getInstance(LocalDocumentDataSource::class.java))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
