package net.landevan.cloud.configuration.di.modules

import javax.inject.Provider
import toothpick.config.Binding
import toothpick.config.Module

// The short binding forms that the app's modules call, on toothpick 1's Module and Binding.

/** bind(key) */
fun <T> Module.a(key: Class<T>): Binding<T> = bind(key)

/** to(implClass) */
fun <T> Binding<T>.a(implClass: Class<out T>): Binding<T>.BoundStateForClassBinding = to(implClass)

/** toInstance(instance) */
fun <T> Binding<T>.a(instance: T) = toInstance(instance)

/** toProviderInstance(provider) */
fun <T> Binding<T>.a(provider: Provider<out T>): Binding<T>.BoundStateForProviderInstanceBinding = toProviderInstance(provider)

/** toProvider(providerClass) */
fun <T> Binding<T>.b(providerClass: Class<out Provider<out T>>): Binding<T>.BoundStateForProviderClassBinding = toProvider(providerClass)

/** withName(qualifier annotation) */
fun <T, A : Annotation> Binding<T>.c(qualifier: Class<A>): Binding<T> = withName(qualifier)

/** singletonInScope() on an unbound key: the key is its own implementation, one instance in the scope. */
fun Binding<*>.l() = singletonInScope()

/** instancesInScope() after to(implClass) */
fun Binding<*>.BoundStateForClassBinding.a() = instancesInScope()

/** singletonInScope() after to(implClass) */
fun Binding<*>.BoundStateForClassBinding.b() = singletonInScope()

/** providesSingletonInScope() after toProvider(providerClass) */
fun Binding<*>.BoundStateForProviderClassBinding.c() = providesSingletonInScope()
