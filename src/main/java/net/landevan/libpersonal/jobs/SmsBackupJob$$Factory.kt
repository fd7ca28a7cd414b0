package net.landevan.libpersonal.jobs

import m.Factory
import m.MemberInjector
import m.Scope

class `SmsBackupJob$$Factory` : Factory<SmsBackupJob> {
    val memberInjector: MemberInjector<SmsBackupJob> = `SmsBackupJob$$MemberInjector`()


    /**
     * The List dependency is fetched untyped and cast to List<String>; no element check is done
     * here.
     */
    override fun a(container: Scope): SmsBackupJob {
        val delegate = b(container)
        val smsBackupJob = SmsBackupJob(delegate.a(List::class.java) as List<String>)
        memberInjector.a(smsBackupJob, delegate)
        return smsBackupJob
    }

    /**
     * Both flags are false for this factory.
     */
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun b(container: Scope): Scope {
        return container
    }
}
