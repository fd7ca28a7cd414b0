/*
 * Constructs a new PhotoGridAdapter each time Toothpick asks, using the Activity, thumbnail URL
 * provider and date provider of the requesting scope. The adapter is neither scoped nor kept.
 */
package net.landevan.cloud.ui.content.photo

import android.app.Activity
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import toothpick.Factory
import toothpick.Scope

class `PhotoGridAdapter$$Factory` : Factory<PhotoGridAdapter> {

    override fun createInstance(scope: Scope): PhotoGridAdapter {
        val target = getTargetScope(scope)
        // The order follows the adapter's constructor: activity, thumbnail provider, date
        // provider.
        return PhotoGridAdapter(
                target.getInstance(Activity::class.java),
                target.getInstance(ThumbUrlProvider::class.java),
                target.getInstance(DateProvider::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
