/*
 * Toothpick factory for SmsRestoreJob, which has a no-argument constructor and gets its task by
 * field injection.
 */
package net.landevan.libpersonal.jobs

import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new SmsRestoreJob on each request, its task injected from the requesting scope. */
class `SmsRestoreJob$$Factory` : Factory<SmsRestoreJob> {
    /**
     * The job is injected before it is returned, so task is already set when the caller first sees
     * it.
     */
    override fun createInstance(scope: Scope) = SmsRestoreJob().also { `SmsRestoreJob$$MemberInjector`().inject(it, scope) }
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
