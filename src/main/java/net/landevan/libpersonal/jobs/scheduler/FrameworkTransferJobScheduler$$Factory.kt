/*
 * Builds FrameworkTransferJobScheduler for Toothpick. createInstance calls the no-argument
 * constructor, then hands the new object to the member injector, which fills its @Inject fields
 * from the scope the factory was asked in.
 */
package net.landevan.libpersonal.jobs.scheduler

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// @formatter:off

class `FrameworkTransferJobScheduler$$Factory` : Factory<FrameworkTransferJobScheduler> {
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    /**
     * Created once per factory and reused by every createInstance call.
     */
    val memberInjector : MemberInjector<FrameworkTransferJobScheduler> = `FrameworkTransferJobScheduler$$MemberInjector`()

    override fun createInstance(scope: Scope): FrameworkTransferJobScheduler {
        val targetScope = this.getTargetScope(scope)
        var frameworkTransferJobScheduler = FrameworkTransferJobScheduler()
        memberInjector.inject(frameworkTransferJobScheduler, targetScope)
        return frameworkTransferJobScheduler
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}

// @formatter:on
