package net.landevan.libpersonal.utils

object CFilenameUtils {
    fun stripCopySuffix(filename: String): String {
        // Regex to strip copy suffix from test filenames.
        // Copy patterns to test:
        // test(1)
        // test (1)
        // test_
        // test__
        //
        // Make sure to exclude spaces from the base name:
        // M s(1)
        // M s (1)
        // M s_
        // M s__
        val regex = """.*[^\s]\s*([_]+|\(\d+\))$""".toRegex()

        val baseWithoutExt = org.apache.commons.io.FilenameUtils.getBaseName(filename)

        // Example: "report (2).pdf" gives base "report (2)", which becomes "report" after
        // stripping and trimming.
        return if (regex.matches(baseWithoutExt)) {
            // remove the copy suffix and the surrounding whitespace
            val suffixRegex = """([_]+|\(\d+\))$""".toRegex()
            return suffixRegex.replaceFirst(baseWithoutExt, "").trim { it <= ' ' }
        } else
            baseWithoutExt
    }

    /**
     * True only when the name without copy suffix and the extension both match, e.g. "a(1).txt"
     * matches "a" and "txt".
     */
    fun matchesBaseAndExtension(filename: String, baseName: String, extension: String): Boolean {
        val expectedName = CFilenameUtils.stripCopySuffix(filename)
        val expectedExtension = org.apache.commons.io.FilenameUtils.getExtension(filename)
        return expectedName == baseName && expectedExtension == extension
    }
}
