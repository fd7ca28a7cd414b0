/*
 * Contract for reading tags: it lists all tag names and resolves one tag to the files it labels,
 * grouped by media type.
 */
package net.landevan.libpersonal.features.tags.interactors

import io.reactivex.Single
import net.landevan.libpersonal.features.tags.model.CollectionQueryModel

interface TagsInteractor {

    fun fetchTags(): Single<List<String>>

    fun fetchFilesForTag(tag: String): Single<CollectionQueryModel>

    /**
     * All collection names; the same as fetchTags.
     */
    fun fetchAllTags() = fetchTags()
}
