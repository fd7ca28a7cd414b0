/*
 * Creates SmsRestoreActivity for Toothpick with its no-argument constructor, then fills its
 * injected fields through the member injector. It resolves from the scope it was given, because
 * the type has no scope annotation.
 */
package net.landevan.cloud.ui.restore.device.sms

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick finds this factory through its class name.
class `SmsRestoreActivity$$Factory` : Factory<SmsRestoreActivity> {

    /**
     * A single injector is kept and reused for each instance this factory creates.
     */
    private val memberInjector: MemberInjector<SmsRestoreActivity> = `SmsRestoreActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): SmsRestoreActivity {

        val targetScope = getTargetScope(scope)

        // create the instance
        val smsRestoreActivity = SmsRestoreActivity()

        // inject the members
        memberInjector.inject(smsRestoreActivity, targetScope)

        return smsRestoreActivity
    }

    /**
     * Returns the given scope unchanged, so fields resolve from the caller's scope.
     */
    override fun getTargetScope(scope: Scope): Scope? {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
