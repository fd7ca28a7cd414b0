package net.landevan.cloud.ui.gallery

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.dates.DateProvider

class `PhotoGalleryPagerAdapter$$Factory` : Factory<PhotoGalleryPagerAdapter>
{
    /**
     * Resolves the activity and date provider from the scope, then constructs the adapter.
     */
    override  fun a(container: Scope): PhotoGalleryPagerAdapter
    {
        val fc = b(container)
        val activity = fc.a(Activity::class.java)
        val dateProvider = fc.a(DateProvider::class.java)
        return PhotoGalleryPagerAdapter(activity, dateProvider)
    }

    /**
     * Uses the given scope unchanged.
     */
    override  fun b(container: Scope): Scope = container

    override  fun a(): Boolean = false

    override  fun b() = false
}
