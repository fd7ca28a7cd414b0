package net.landevan.libcommon.bus

import toothpick.Factory
import toothpick.Scope

// Looked up by its name by the dependency injector.
class `RxBusImpl$$Factory` : Factory<RxBusImpl> {
    /**
     * A new instance on every call; no scope caching here.
     */
    override fun createInstance(scope: Scope): RxBusImpl = RxBusImpl()

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false
}
