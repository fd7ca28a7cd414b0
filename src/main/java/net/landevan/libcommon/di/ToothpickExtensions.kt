package net.landevan.libcommon.di

import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

// Opens the scope and installs the module produced by each binding factory
inline fun openScope(scopeName: Any, vararg bindings: (Scope) -> Module): Scope {
    val scope = Toothpick.openScope(scopeName)
    // Each factory receives the opened scope, so a module can be built from it. Modules are
    // installed in argument order.
    bindings.forEach { scope.installModules(it(scope)) }
    return scope
}
