/*
 * Builds an OnlinePagerAdapter for Toothpick by fetching its Activity, ThumbUrlProvider and
 * DateProvider from the passed scope, which serves unchanged as the target scope. With no scope or
 * singleton annotation reported, each createInstance call returns a new adapter.
 */
package net.landevan.cloud.ui.gallery

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `OnlinePagerAdapter$$Factory` : Factory<OnlinePagerAdapter>
{
    override  fun createInstance(container: Scope): OnlinePagerAdapter
    {
        val fc = getTargetScope(container)
        val activity = fc.getInstance(Activity::class.java)
        val thumbUrlProvider = fc.getInstance(ThumbUrlProvider::class.java)
        val dateProvider = fc.getInstance(DateProvider::class.java)
        return OnlinePagerAdapter(activity, thumbUrlProvider, dateProvider)
    }

    override  fun getTargetScope(container: Scope): Scope
    {
        return container
    }

    override  fun hasProvidesSingletonInScopeAnnotation(): Boolean
    {
        return false
    }

    override  fun hasScopeAnnotation() = false
}
