package net.landevan.libcommon.di

import javax.inject.Provider

// Provider that delegates to a function
class FunctionProvider : Provider<Any> {
    /**
     * Must be assigned before get() is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var block: () -> Any

    override fun get(): Any = block()
}
