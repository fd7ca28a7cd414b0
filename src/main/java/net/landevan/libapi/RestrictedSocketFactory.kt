/*
 * A socket factory that tags every socket it creates with TrafficStats and sets its send buffer
 * size, 32 KiB unless another size is given. Creating the factory opens one unused socket only to
 * log the old and new buffer sizes.
 */
package net.landevan.libapi

import android.net.TrafficStats
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import javax.net.SocketFactory
import timber.log.Timber

class RestrictedSocketFactory @JvmOverloads constructor(val sendBufferSize: Int=32*1024) : SocketFactory() {
    companion object {
    }
    /**
     * Reads the default SO_SNDBUF from a throwaway socket for the log line; a SocketException
     * skips the log and does not fail construction.
     */
    init {
        try {
            val socket = Socket()
            Timber.e("Changing SO_SNDBUF on new sockets from %d to %d.", socket.sendBufferSize, sendBufferSize)
            socket.close()
        } catch (e: SocketException) {
        }
    }

    private fun configureSocket(socket: Socket): Socket {
        TrafficStats.tagSocket(socket)
        // For the overloads that pass a host, the Socket constructor connects first, so this size
        // is applied to an already connected socket.
        socket.setSendBufferSize(sendBufferSize)
        return socket
    }

    /**
     * This socket is unconnected, so the buffer size is set before any connect call.
     */
    override fun createSocket() = configureSocket(Socket())

    override fun createSocket(host: String, port: Int) = configureSocket(Socket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int) = configureSocket(Socket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int) = configureSocket(Socket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int) = configureSocket(Socket(address, port, localAddress, localPort))
}
