/*
 * Creates OkHttpDownloadProvider for Toothpick in the same steps as the unnamed client's factory.
 * It keeps the given scope as the target, looks up the six dependencies, constructs the provider,
 * and then field-injects builderInterceptor.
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

class `OkHttpDownloadProvider$$Factory` : Factory<OkHttpDownloadProvider> {

    /**
     * Typed to the base class because builderInterceptor is declared there, so the same injector
     * serves both providers.
     */
    private var memberInjector: MemberInjector<BaseOkHttpClientProvider> = `BaseOkHttpClientProvider$$MemberInjector`()

    override fun createInstance(container: Scope?): OkHttpDownloadProvider {
        var container = container
        container = getTargetScope(container)!!
        val instance = OkHttpDownloadProvider(
            container.getInstance(BuildInfo::class.java)!!,
            container.getInstance(PinningConfiguration::class.java)!!,
            container.getInstance(NetworkInterceptor::class.java)!!,
            container.getInstance(SessionAddingInterceptor::class.java)!!,
            container.getInstance(UserAgentAddingInterceptor::class.java)!!,
            container.getInstance(InMemoryCookieJar::class.java)!!
        )
        // Injection follows construction, so the returned provider already holds
        // builderInterceptor, though this provider opts out of using it through
        // getCallInterceptor().
        memberInjector.inject(instance, container)
        return instance
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the scope it was given, so dependencies come from whichever scope asked for the
     * provider.
     */
    override fun getTargetScope(container: Scope?): Scope? {
        return container
    }


}
