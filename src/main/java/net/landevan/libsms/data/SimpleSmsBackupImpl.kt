/*
 * Implements the empty SimpleSmsBackup with an injected constructor taking a message source, a
 * JSON serializer and a files directory.
 */
package net.landevan.libsms.data

import java.io.File
import javax.inject.Inject
import net.landevan.libapi.json.JsonSerializerInterface
import net.landevan.libcommon.annotations.qualifiers.FilesDirectory

class SimpleSmsBackupImpl @Inject constructor(localSource : LocalSmsSource, serializer : JsonSerializerInterface, @FilesDirectory directory : File): SimpleSmsBackup {

    companion object
}
