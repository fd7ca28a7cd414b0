/*
 * Creates SmsBackupJob for Toothpick by taking a List from the scope as the constructor's
 * conversation ids, then injecting the task and session fields from that same scope.
 */
package net.landevan.libpersonal.jobs

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SmsBackupJob$$Factory` : Factory<SmsBackupJob> {
    val memberInjector: MemberInjector<SmsBackupJob> = `SmsBackupJob$$MemberInjector`()


    override fun createInstance(container: Scope): SmsBackupJob {
        val delegate = getTargetScope(container)
        // The lookup uses the raw List class with an unchecked cast, so whichever List is bound in
        // the scope is passed in.
        val smsBackupJob = SmsBackupJob(delegate.getInstance(List::class.java) as List<String>)
        memberInjector.inject(smsBackupJob, delegate)
        return smsBackupJob
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
