/*
 * Builds a numbered restore path. The name is split at its last dot; an existing __N suffix on the
 * base becomes N+1, and any other base gets __1. The folder plus a separator is prepended unless
 * the result already starts with it, so /restore and photo.jpg give /restore/photo__1.jpg.
 */
package net.landevan.libpersonal.features.transfers.downloads

import android.annotation.SuppressLint
import java.io.File
import java.util.regex.Pattern
import javax.inject.Inject

class RestorePathProviderImpl @Inject constructor() : RestorePathProvider {

    companion object {
        var namePattern =  "(.*)__(\\d+)"
        var singleFormat =  "%s__%d"
        var extensionFormat = "%s__%d.%s"
    }

    private val pattern =
        Pattern.compile(namePattern)

    override fun resolvePath(path: String, name: String): String {
        val dotIndex = name.lastIndexOf(".")
        val fileName: String
        val extension: String?
        if (dotIndex >= 0) {
            fileName = name.substring(0, dotIndex)
            extension = name.substring(dotIndex + 1, name.length)
        } else {
            fileName = name
            extension = null
        }
        var number = 1
        val newName =
            if (fileName.matches(namePattern.toRegex())) {
                // For photo__3.jpg the base photo__3 matches, so group 1 is photo and number
                // becomes 4, giving photo__4.jpg.
                val matcher = pattern.matcher(name)
                if (matcher.find()) {
                    val group = matcher.group(1)
                    number = matcher.group(2).toInt() + 1
                    group
                } else {
                    fileName
                }
            } else {
                fileName
            }
        val formattedName = formatName(number, newName, extension ?: "")
        return if (!formattedName.startsWith(path)) {
            "$path${
                if (!path.endsWith(File.separator))
                    File.separator
                else ""
            }$formattedName"
        } else
            formattedName
    }

    /**
     * A blank extension, from a name with no dot or one ending in a dot, uses the two-part format,
     * so file. gives file__1.
     */
    @SuppressLint("DefaultLocale")
    fun formatName(number: Int, name: String, extension: String): String =
        if (extension.isBlank()) String.format(singleFormat.toString(), name, number)
        else String.format(extensionFormat.toString(), name, number, extension)

}
