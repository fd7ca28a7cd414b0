/*
 * Gives Toothpick a CloudService with all its injected fields already filled from the requesting
 * scope. A new instance is made for each request and none is kept.
 */
package net.landevan.cloud.service

import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: the service is made by the system; its fields come from the member injector. */
class `CloudService$$Factory` : Factory<CloudService> {
    override fun createInstance(scope: Scope): CloudService =
        CloudService().also { `CloudService$$MemberInjector`().inject(it, getTargetScope(scope)) }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
