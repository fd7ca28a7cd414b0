/*
 * Creates OkHttpClientProvider for Toothpick. createInstance keeps the given scope as its target,
 * fetches the six constructor dependencies from it, and builds the provider. It then runs the
 * member injector, so builderInterceptor is already set when get() is first called.
 */
package net.landevan.libapi.di.providers

import toothpick.Scope
import toothpick.Factory
import toothpick.MemberInjector

import net.landevan.libapi.InMemoryCookieJar
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.interceptors.NetworkInterceptor
import net.landevan.libapi.interceptors.SessionAddingInterceptor
import net.landevan.libapi.interceptors.UserAgentAddingInterceptor
import net.landevan.libcommon.BuildInfo

class `OkHttpClientProvider$$Factory` : Factory<OkHttpClientProvider> {

    private var memberInjector: MemberInjector<BaseOkHttpClientProvider> = `BaseOkHttpClientProvider$$MemberInjector`()

    override fun createInstance(container: Scope?): OkHttpClientProvider {
        var container = container
        container = getTargetScope(container)!!
        // Each !! throws a NullPointerException if the scope returns null for that type, rather
        // than passing null into the constructor.
        val instance = OkHttpClientProvider(
            container.getInstance(BuildInfo::class.java)!!,
            container.getInstance(PinningConfiguration::class.java)!!,
            container.getInstance(NetworkInterceptor::class.java)!!,
            container.getInstance(SessionAddingInterceptor::class.java)!!,
            container.getInstance(UserAgentAddingInterceptor::class.java)!!,
            container.getInstance(InMemoryCookieJar::class.java)!!
        )
        memberInjector.inject(instance, container)
        return instance
    }

    /**
     * Both return false because the class carries no scope annotation, so its singleton behaviour
     * comes only from providesSingletonInScope in the module.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope?): Scope? {
        return container
    }


}
