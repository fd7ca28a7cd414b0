/*
 * Defines integer codes 1 to 6 for content kinds, maps each code to a display name, and lists the
 * four queue kinds.
 */
package net.landevan.libpersonal.features.content

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

object Content {
    const val PHOTOS = 1

    const val VIDEOS = 2

    const val MUSIC = 3

    const val DOCUMENTS = 4

    const val CONTACTS = 5

    const val MESSAGES = 6

    /** @see PHOTOS @see VIDEOS @see MUSIC @see DOCUMENTS @see CONTACTS @see MESSAGES */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(PHOTOS, VIDEOS, MUSIC, DOCUMENTS)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
    annotation class Queue

    /**
     * AdapterType is a plain Int, so a code outside 1 to 6, such as 0 or 7, falls to else and
     * throws IllegalStateException from error().
     */
    fun getTypeName(type: AdapterType) =
            when (type) {
                PHOTOS -> "Photos"
                VIDEOS -> "Videos"
                MUSIC -> "Music"
                DOCUMENTS -> "Documents"
                CONTACTS -> "Contacts"
                MESSAGES -> "Messages"
                else -> error("type was $type but type is not supported")
            }

    /**
     * A new list is built on every access, and it holds only the four codes that Queue's IntDef
     * also names.
     */
    val types get() = listOf(PHOTOS, VIDEOS, MUSIC, DOCUMENTS)
}
