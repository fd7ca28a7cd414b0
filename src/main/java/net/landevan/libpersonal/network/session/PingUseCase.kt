/*
 * Contract for starting a ping and calling finally when it is done.
 */
package net.landevan.libpersonal.network.session

interface PingUseCase {
    fun ping(finally: () -> Unit)
}
