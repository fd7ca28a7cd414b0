/*
 * Contract for changing tags on files: it adds several tags or removes a single tag.
 */
package net.landevan.libpersonal.features.tags.interactors

import io.reactivex.Single

interface TagsManipulationInteractor {

    fun removeTag(tag: CharSequence, files: List<String>): Single<Boolean>

    fun addTags(tags: List<String>, files: List<String>): Single<Boolean>

}
