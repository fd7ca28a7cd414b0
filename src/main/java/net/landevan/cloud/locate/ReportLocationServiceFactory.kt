package net.landevan.cloud.locate

import di.Container
import di.Factory
import di.MemberInjector

class `ReportLocationService$$Factory` : Factory<ReportLocationService> {

    @JvmField
    var memberInjector: MemberInjector<ReportLocationService> = `ReportLocationService$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    /**
     * With no scope or singleton annotation, the caller's container is used unchanged.
     */
    override fun getTargetContainer(container: Container): Container {
        return container
    }

    override fun createInstance(container: Container): ReportLocationService {
        val scopedContainer = getTargetContainer(container)
        // The service has no constructor parameters, so every dependency arrives through member
        // injection.
        val myObject = ReportLocationService()
        memberInjector.inject(myObject, scopedContainer)
        return myObject
    }
}
