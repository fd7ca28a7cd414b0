/*
 * Toothpick factory that builds DashboardAdapter from a Scope. It declares no scope annotations,
 * so getTargetScope returns the container unchanged. createInstance looks up four dependencies as
 * instances and the three child adapters as providers.
 */
package net.landevan.cloud.ui.dash

import android.app.Activity
import toothpick.Scope
import toothpick.Factory
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.dates.DateProvider

class `DashboardAdapter$$Factory` : Factory<DashboardAdapter> {


    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): DashboardAdapter {

        // Providers are passed rather than instances, so the child adapters are created only when
        // DashboardAdapter first reads them; arguments follow the constructor order.
        val resolved = getTargetScope(container)
        val ctx = resolved.getInstance(Activity::class.java)
        val bus = resolved.getInstance(RxBus::class.java)
        val quota = resolved.getInstance(QuotaRepository::class.java)
        val time = resolved.getInstance(DateProvider::class.java)
        val images = resolved.getProvider(DashboardImageAdapter::class.java)
        val videos = resolved.getProvider(DashVideoAdapter::class.java)
        val audios = resolved.getProvider(DashAudioAdapter::class.java)
        return DashboardAdapter(ctx,bus, quota, time, images, videos, audios)
    }
}
