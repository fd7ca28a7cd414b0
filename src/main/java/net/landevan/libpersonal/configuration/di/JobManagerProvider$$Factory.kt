package net.landevan.libpersonal.configuration.di

import android.app.Application
import com.birbit.android.jobqueue.network.NetworkUtil
import com.birbit.android.jobqueue.scheduling.Scheduler
import toothpick.Factory
import toothpick.Scope

class `JobManagerProvider$$Factory` : Factory<JobManagerProvider> {
    override fun createInstance(scope: Scope): JobManagerProvider {
        val container = getTargetScope(scope)
        return JobManagerProvider(
                container.getInstance(Application::class.java),
                container.getInstance(Scheduler::class.java),
                container.getInstance(NetworkUtil::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
