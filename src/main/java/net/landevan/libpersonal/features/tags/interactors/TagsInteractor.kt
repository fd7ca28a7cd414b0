package net.landevan.libpersonal.features.tags.interactors

import e.a.w
import net.landevan.libpersonal.features.tags.model.CollectionQueryModel

interface TagsInteractor {

    /**
     * Emits the tag names known to the cloud tags service.
     */
    fun fetchTags(): w<List<String>>

    fun fetchFilesForTag(tag: String): w<CollectionQueryModel>
}
