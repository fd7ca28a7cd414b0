package net.landevan.libpersonal.configuration.di.modules

import toothpick.config.Binding

// The binding forms that PersonalLibraryModule calls, on toothpick 1's singletonInScope().

/** One instance of the bound class in the scope that installs the module. */
fun Binding<*>.BoundStateForClassBinding.singleton() = singletonInScope()

/** One instance of the class in the scope that installs the module. */
fun Binding<*>.eagerSingleton() = singletonInScope()
