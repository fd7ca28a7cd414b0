/*
 * Fixed list of accepted file extensions, exposed through filter.
 */
package net.landevan.libcommon.files

object SupportedFileTypes {

    private val extensions = arrayOf(
            "doc", "docx",
            "ppt", "pptx",
            "xls", "xlsx",
            "odt", "ods", "odg", "odp", "odb",
            "pdf", "epub", "mobi",
            "txt", "rtf", "xml",
            "zip", "rar", "7z", "tar.bz2", "tar.gz")

    /**
     * Returns the same private array on every access. Entries have no leading dot, and multi-part
     * extensions such as tar.gz are single entries.
     */
    val filter: Array<String>
        get() = extensions

}
