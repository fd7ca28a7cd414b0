/*
 * Builds OkHttpUploadProvider for the Toothpick injector: createInstance resolves each of the six
 * constructor dependencies from the given scope, constructs the provider, then runs the
 * BaseOkHttpClientProvider member injector on it before returning it. The scope flags report no
 * scope annotations, so the instance is created in the caller's scope and is not cached as a
 * singleton.
 */
package net.landevan.libapi.di.providers

import toothpick.Scope
import toothpick.MemberInjector
import toothpick.Factory

import net.landevan.libapi.InMemoryCookieJar
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.interceptors.NetworkInterceptor
import net.landevan.libapi.interceptors.SessionAddingInterceptor
import net.landevan.libapi.interceptors.UserAgentAddingInterceptor
import net.landevan.libcommon.BuildInfo

class `OkHttpUploadProvider$$Factory` : Factory<OkHttpUploadProvider> {
  override fun getTargetScope(container: Scope): Scope = container

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun hasScopeAnnotation() = false

  override fun createInstance(container: Scope): OkHttpUploadProvider {
    val targetContainer = getTargetScope(container)
    val buildInfo = targetContainer.getInstance(BuildInfo::class.java)
    val pinningConfiguration = targetContainer.getInstance(PinningConfiguration::class.java)
    val networkInterceptor = targetContainer.getInstance(NetworkInterceptor::class.java)
    val headerAdder = targetContainer.getInstance(SessionAddingInterceptor::class.java)
    val userAgentAddingInterceptor = targetContainer.getInstance(UserAgentAddingInterceptor::class.java)
    val cookieJar = targetContainer.getInstance(InMemoryCookieJar::class.java)
    val instance = OkHttpUploadProvider(buildInfo, pinningConfiguration, networkInterceptor,
        headerAdder, userAgentAddingInterceptor, cookieJar)
    // Member injection must follow construction so that fields declared on the base class are
    // filled before the provider is handed out.
    memberInjector.inject(instance, targetContainer)
    return instance
  }

  @JvmField
  var memberInjector: MemberInjector<BaseOkHttpClientProvider> =
      `BaseOkHttpClientProvider$$MemberInjector`()
}
