/*
 * Builds the script endpoint URLs once from the injected Endpoint's base url and serves them
 * through the IScriptRepository getters.
 */
package net.landevan.libpersonal.data.model

import javax.inject.Inject
import javax.inject.Singleton

import net.landevan.libcommon.network.Endpoint

@Singleton
class ScriptRepository @Inject constructor(
    endPoint: Endpoint
) : IScriptRepository {
    private val getFileUrl = "${endPoint.url}/cloudia_api/core/get_file"
    private val decryptedUrl = "${get}?flags=1"
    private val trashUrl = "${endPoint.url}/cloudia_api/core/get_trash"

    override val get
        get() = getFileUrl

    override val getDecrypted
        get() = decryptedUrl

    override val getTrash
        get() = trashUrl

    companion object
}
