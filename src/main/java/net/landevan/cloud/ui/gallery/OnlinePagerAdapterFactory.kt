package net.landevan.cloud.ui.gallery

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `OnlinePagerAdapter$$Factory` : Factory<OnlinePagerAdapter>
{
    /**
     * Resolves the activity, thumbnail provider and date provider from the scope in constructor
     * order.
     */
    override  fun a(container: Scope): OnlinePagerAdapter
    {
        val fc = b(container)
        val activity = fc.a(Activity::class.java)
        val thumbUrlProvider = fc.a(ThumbUrlProvider::class.java)
        val dateProvider = fc.a(DateProvider::class.java)
        return OnlinePagerAdapter(activity, thumbUrlProvider, dateProvider)
    }

    /**
     * Dependencies come straight from the given scope.
     */
    override  fun b(container: Scope): Scope
    {
        return container
    }

    override  fun a(): Boolean
    {
        return false
    }

    override  fun b() = false
}
