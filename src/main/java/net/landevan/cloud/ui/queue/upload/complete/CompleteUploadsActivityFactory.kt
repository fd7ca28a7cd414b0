/*
 * Toothpick factory that creates CompleteUploadsActivity through its no-argument constructor, then
 * fills its injected fields by running memberInjector against the container scope, which
 * getTargetScope returns as is. Both annotation flags report false.
 */
package net.landevan.cloud.ui.queue.upload.complete

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CompleteUploadsActivity$$Factory` : Factory<CompleteUploadsActivity> {
    /**
     * Public JVM field, so the injector instance can be read or replaced directly.
     */
    @JvmField
    var memberInjector: MemberInjector<CompleteUploadsActivity> =
        `CompleteUploadsActivity$$MemberInjector`()

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): CompleteUploadsActivity {
        val scope = getTargetScope(container)
        val target = CompleteUploadsActivity()
        memberInjector.inject(target, scope)
        return target
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
