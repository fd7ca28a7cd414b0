/*
 * Declares a single no-argument start operation that implementers must provide.
 */
package net.landevan.libpersonal.network

interface IServiceStarter {
    fun start()
}
