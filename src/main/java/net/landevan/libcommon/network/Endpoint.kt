/*
 * A network endpoint described by port, protocol, path, full URL and name.
 */
package net.landevan.libcommon.network

interface Endpoint {
    val port: Int
    val protocol: String
    val path: String
    val url: String
    val name: String
}
