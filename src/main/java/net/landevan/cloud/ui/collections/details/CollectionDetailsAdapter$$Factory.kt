/*
 * Constructs CollectionDetailsAdapter with the same three dependencies, in the same order, as
 * PhotoGridAdapter's factory. It resolves them from whichever scope asks and keeps no instance
 * between requests.
 */
package net.landevan.cloud.ui.collections.details

import android.app.Activity
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import toothpick.Factory
import toothpick.Scope

/**
 * Toothpick factory of CollectionDetailsAdapter: the activity, thumbnail URLs and dates come from
 * the given scope; unscoped.
 */
class `CollectionDetailsAdapter$$Factory` : Factory<CollectionDetailsAdapter> {
    override fun createInstance(scope: Scope): CollectionDetailsAdapter {
        val container = getTargetScope(scope)
        // Arguments are positional: the activity first, then the thumbnail URL provider, then the
        // date provider.
        return CollectionDetailsAdapter(container.getInstance(Activity::class.java),
                container.getInstance(ThumbUrlProvider::class.java), container.getInstance(DateProvider::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
