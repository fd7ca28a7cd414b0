/*
 * Creates ReportLocationService instances for Toothpick. createInstance builds the service through
 * its no-argument constructor and then hands it to the member injector, which fills its injected
 * fields from the scope. Both annotation flags are false and the container scope is used as is, so
 * instances are not tied to a particular scope.
 */
package net.landevan.cloud.locate

import toothpick.Scope
import toothpick.Factory
import toothpick.MemberInjector

class `ReportLocationService$$Factory` : Factory<ReportLocationService> {

    @JvmField
    var memberInjector: MemberInjector<ReportLocationService> = `ReportLocationService$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): ReportLocationService {
        val scopedContainer = getTargetScope(container)
        val myObject = ReportLocationService()
        // Injection happens after construction, so locationManager is unset until this call
        // returns.
        memberInjector.inject(myObject, scopedContainer)
        return myObject
    }
}
