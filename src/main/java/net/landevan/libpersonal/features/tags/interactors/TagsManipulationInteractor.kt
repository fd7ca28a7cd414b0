package net.landevan.libpersonal.features.tags.interactors

import e.a.w

interface TagsManipulationInteractor {

    /**
     * Takes a single tag, unlike addTags, which accepts many.
     */
    fun removeTag(tag: CharSequence, files: List<String>): w<Boolean>

    fun addTags(tags: List<String>, files: List<String>): w<Boolean>

}
