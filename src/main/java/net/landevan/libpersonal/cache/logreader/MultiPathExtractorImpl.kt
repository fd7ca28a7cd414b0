/*
 * Splits a comma-joined log item into separate paths, each starting with the username.
 */
package net.landevan.libpersonal.cache.logreader

import javax.inject.Inject

class MultiPathExtractorImpl @Inject constructor() : MultiPathExtractor {
    override fun extractPaths(item: String, username: String): List<String> {

        // Only splits when the username also appears after position 0. For example, "bob/a,bob/b"
        // gives "bob/a" and "bob/b".
        return if (item.lastIndexOf(username) > 0) {
            item.split(username)
                    .filter { it.isNotBlank() }
                    .map {
                        if (it.endsWith(","))
                            username + it.subSequence(0, it.length - 1)
                        else
                            username + it
                    }
        } else {
            listOf(item)
        }

    }
}
