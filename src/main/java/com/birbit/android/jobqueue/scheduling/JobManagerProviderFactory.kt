/*
 * Toothpick factory for JobManagerProvider. It resolves the Application, Scheduler and NetworkUtil
 * from the scope it is asked in. Both scope flags are false, so every call builds a new provider.
 */
package com.birbit.android.jobqueue.scheduling

import android.app.Application
import com.birbit.android.jobqueue.network.NetworkUtil
import toothpick.Factory
import toothpick.Scope

class `JobManagerProvider$$Factory` : Factory<JobManagerProvider> {
  public override fun createInstance(scope: Scope): JobManagerProvider {
    // The target scope is the requesting scope, so all three dependencies must be bound in it or
    // in one of its parents.
    val targetScope = getTargetScope(scope)
    return JobManagerProvider(targetScope.getInstance(Application::class.java),
        targetScope.getInstance(Scheduler::class.java), targetScope.getInstance(NetworkUtil::class.java))
  }

  public override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  public override fun hasScopeAnnotation(): Boolean {
    return false
  }

  public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
