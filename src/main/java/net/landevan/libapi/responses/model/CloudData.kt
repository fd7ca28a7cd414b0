/*
 * Immutable grouping of permanent failures, in-flight entries and remote files of type F,
 * covariant in F.
 */
package net.landevan.libapi.responses.model

import net.landevan.libcommon.files.RemoteFile

data class CloudData<out F : RemoteFile>(
        val permanentFailures: List<String>,
        val inFlight: List<String>,
        val data: List<F>
)
