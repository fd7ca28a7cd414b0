/*
 * Gathers Toothpick modules in one global set; equal modules are stored once, and the returned
 * order is unspecified.
 */
package net.landevan.libcommon.di

import java.util.Collections
import toothpick.config.Module

object ModuleProvider {
    private val moduleSet = HashSet<Module>()

    fun addModules(vararg module: Module) {
        Collections.addAll(moduleSet, *module)
    }

    fun getModules() = moduleSet.toTypedArray()
}
