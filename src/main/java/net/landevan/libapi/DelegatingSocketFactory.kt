/*
 * A socket factory that hands every creation request to a replaceable delegate factory and passes
 * each socket through prepareSocket before returning it. The delegate has to be assigned before
 * the first createSocket call.
 */
package net.landevan.libapi

import android.net.TrafficStats
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

class DelegatingSocketFactory : SocketFactory() {
    /**
     * Until this is assigned, any createSocket call throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: SocketFactory

    override fun createSocket() = prepareSocket(delegate.createSocket())

    override fun createSocket(host: String, port: Int) = prepareSocket(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localAddress: InetAddress, localPort: Int)
            = prepareSocket(delegate.createSocket(host, port, localAddress, localPort))

    override fun createSocket(host: InetAddress, port: Int) = prepareSocket(delegate.createSocket(host, port))

    /**
     * Unlike the other overloads, this one also tags the socket with TrafficStats before
     * prepareSocket runs.
     */
    override fun createSocket(host: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket
            = delegate.createSocket(host, port, localAddress, localPort).let { TrafficStats.tagSocket(it); prepareSocket(it) }

    // Hook applied to every created socket; currently returns it unchanged.
    fun prepareSocket(socket: Socket): Socket = socket
}
