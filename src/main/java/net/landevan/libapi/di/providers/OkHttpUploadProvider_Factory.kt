package net.landevan.libapi.di.providers

import injection.Container2
import injection.FieldInjector
import injection.InstanceFactory

import net.landevan.libapi.InMemoryCookieJar
import net.landevan.libapi.PinningConfiguration
import net.landevan.libapi.interceptors.NetworkInterceptor
import net.landevan.libapi.interceptors.SessionAddingInterceptor
import net.landevan.libapi.interceptors.UserAgentAddingInterceptor
import net.landevan.libcommon.BuildInfo

/**
 * Builds a new OkHttpUploadProvider on every call, since it is neither lazy nor a singleton.
 */
class `OkHttpUploadProvider$$Factory` : InstanceFactory<OkHttpUploadProvider> {
  /**
   * Resolves dependencies from the container it was given, not from a parent or child.
   */
  override fun targetContainer(container: Container2): Container2 = container

  override fun isLazy() = false

  override fun isSingleton() = false

  override fun create(container: Container2): OkHttpUploadProvider {
    // All six dependencies must resolve from this container before construction; a missing binding
    // fails here.
    val targetContainer = targetContainer(container)
    val buildInfo = targetContainer.get(BuildInfo::class.java)
    val pinningConfiguration = targetContainer.get(PinningConfiguration::class.java)
    val networkInterceptor = targetContainer.get(NetworkInterceptor::class.java)
    val headerAdder = targetContainer.get(SessionAddingInterceptor::class.java)
    val userAgentAddingInterceptor = targetContainer.get(UserAgentAddingInterceptor::class.java)
    val cookieJar = targetContainer.get(InMemoryCookieJar::class.java)
    val instance = OkHttpUploadProvider(buildInfo, pinningConfiguration, networkInterceptor,
        headerAdder, userAgentAddingInterceptor, cookieJar)
    // Field injection runs after the constructor, so base-class injected fields are unset during
    // construction.
    memberInjector.injectMembers(instance, targetContainer)
    return instance
  }

  /**
   * Typed on the base class, so only BaseOkHttpClientProvider fields are injected.
   */
  @JvmField
  var memberInjector: FieldInjector<BaseOkHttpClientProvider> =
      `BaseOkHttpClientProvider$$MemberInjector`()
}
