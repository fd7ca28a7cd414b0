/*
 * Pairs one extracted file with the data entities matched to it.
 */
package net.landevan.libpersonal.data.model

import net.landevan.libpersonal.data.dao.DataEntity

data class MatchingFiles<out T : DataEntity>(
    val info: ExtractedFile,
    val matches: List<T>
)
