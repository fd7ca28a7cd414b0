/*
 * Builds CacheSyncCore for the Toothpick injector. It always works against the root scope,
 * whichever scope asks, so the instance and its four dependencies come from the root scope.
 */
package net.landevan.libpersonal.monitorservice

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libpersonal.cache.CacheUpdate
import net.landevan.libpersonal.monitorservice.model.SyncStateModel
import toothpick.Factory
import toothpick.Scope

class `CacheSyncCore$$Factory` : Factory<CacheSyncCore> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    override fun getTargetScope(container: Scope): Scope {
        return container.getRootScope()
    }

    /**
     * The arguments follow the constructor's parameter order: repository, bus, state model, then
     * cache updater.
     */
    override fun createInstance(container: Scope): CacheSyncCore {
        val container2 = getTargetScope(container)
        return CacheSyncCore(
                container2.getInstance(SyncInfoRepository::class.java),
                container2.getInstance(RxBus::class.java),
                container2.getInstance(SyncStateModel::class.java),
                container2.getInstance(CacheUpdate::class.java)
        )
    }
}
