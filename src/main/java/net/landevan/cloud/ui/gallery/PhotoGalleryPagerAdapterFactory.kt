/*
 * Builds a PhotoGalleryPagerAdapter for Toothpick from the Activity and DateProvider found in the
 * passed scope, which is used unchanged as the target scope. With no scope or singleton annotation
 * reported, each createInstance call returns a new adapter.
 */
package net.landevan.cloud.ui.gallery

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.dates.DateProvider

class `PhotoGalleryPagerAdapter$$Factory` : Factory<PhotoGalleryPagerAdapter>
{
    override  fun createInstance(container: Scope): PhotoGalleryPagerAdapter
    {
        val fc = getTargetScope(container)
        val activity = fc.getInstance(Activity::class.java)
        val dateProvider = fc.getInstance(DateProvider::class.java)
        return PhotoGalleryPagerAdapter(activity, dateProvider)
    }

    override  fun getTargetScope(container: Scope): Scope = container

    override  fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override  fun hasScopeAnnotation() = false
}
