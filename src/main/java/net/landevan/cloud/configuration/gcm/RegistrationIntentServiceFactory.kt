package net.landevan.cloud.configuration.gcm

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RegistrationIntentService$$Factory` : Factory<RegistrationIntentService> {

    /**
     * One member injector is reused for every instance this factory creates.
     */
    private val memberInjector: MemberInjector<RegistrationIntentService> = `RegistrationIntentService$$MemberInjector`()

    override fun createInstance(scope: Scope): RegistrationIntentService {
        val actualScope = getTargetScope(scope)
        val service = RegistrationIntentService()
        // Fields are filled from the requesting scope because getTargetScope returns it unchanged.
        memberInjector.inject(service,actualScope)
        return service
    }

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope

    override fun hasScopeAnnotation() = false
}
