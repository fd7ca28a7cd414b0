/*
 * Sends tag changes for a list of files to the cloud tags API. Each Single only ever emits true
 * once the response has passed checkForApiFailures, so callers learn of problems only through the
 * error path.
 */
package net.landevan.libpersonal.features.tags.interactors

import io.reactivex.Single
import javax.inject.Inject
import net.landevan.libapi.api.CloudTagsApi
import net.landevan.libapi.responses.checkForApiFailures

class TagsManipulationInteractorImpl @Inject constructor(
        private val cloudTagsApi: CloudTagsApi
) : TagsManipulationInteractor {

    override fun addTags(tags: List<String>, files: List<String>): Single<Boolean> {
        return cloudTagsApi.addTagsToFiles(tags, files)
                .checkForApiFailures()
                .map { true }
    }

    override fun removeTag(tag: CharSequence, files: List<String>): Single<Boolean> {
        // The single tag is wrapped in a one-element list because the API call takes a list of
        // tags to remove.
        return cloudTagsApi.removeTagsFromFiles(listOf(tag.toString()), files)
                .checkForApiFailures()
                .map { true }
    }

}
