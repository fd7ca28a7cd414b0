/*
 * Builds a RemoteSmsSource for Toothpick from the SmsApiService found in the requesting scope. It
 * is bound to no scope and is no singleton, so each injection creates a new one.
 */
package net.landevan.libapi.sources

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.api.SmsApiService

class `RemoteSmsSource$$Factory` : Factory<RemoteSmsSource> {

    override fun createInstance(container: Scope): RemoteSmsSource =
        RemoteSmsSource(getTargetScope(container).getInstance(SmsApiService::class.java))

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false
}
