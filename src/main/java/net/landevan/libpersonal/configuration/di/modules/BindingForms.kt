/*
 * Extension helpers over toothpick Binding that give module code plain and eager singleton forms.
 * eagerSingleton records each bound key in one process-wide set, and createEagerSingletons later
 * resolves every recorded key in a scope, so the modules must be installed before that call.
 */
package net.landevan.libpersonal.configuration.di.modules

import toothpick.Scope
import toothpick.config.Binding

// The binding forms that PersonalLibraryModule calls, on toothpick 1's singletonInScope().

/** One instance of the bound class in the scope that installs the module. */
fun Binding<*>.BoundStateForClassBinding.singleton() = singletonInScope()

/** The classes bound with eagerSingleton(), for [createEagerSingletons]. */
val eagerSingletons: MutableSet<Class<*>> = LinkedHashSet()

/** One instance of the class in the scope that installs the module, made as soon as that scope calls [createEagerSingletons]. */
fun Binding<*>.eagerSingleton() {
    singletonInScope()
    // The key is recorded as well as scoped so that createEagerSingletons can build it later. The
    // set keeps insertion order and drops duplicates, so a class bound twice is created once, in
    // the order of its first binding.
    eagerSingletons.add(key)
}

/** Creates the eager singletons; the code that installs the modules calls this once the scope is open. */
fun Scope.createEagerSingletons() = eagerSingletons.forEach { getInstance(it) }

/** On a provider binding: one provided instance in the scope that installs the module. */
fun Binding<*>.BoundStateForProviderClassBinding.singleton() = providesSingletonInScope()
