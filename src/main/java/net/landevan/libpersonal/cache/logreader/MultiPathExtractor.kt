package net.landevan.libpersonal.cache.logreader

/**
 * Splits a log item that may hold several paths, each beginning with the username,
 * into the single paths.
 */
interface MultiPathExtractor {
    /**
     * Returns the paths contained in the item; an item holding a single path gives a list of one.
     */
    fun extractPaths(item: String, username: String): List<String>
}
