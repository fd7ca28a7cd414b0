/*
 * Holds the current tag and its file names; only setImages replaces the files.
 */
package net.landevan.cloud.ui.collections.details

import javax.inject.Inject

class CollectionDetailsViewModel @Inject constructor() {
  var tag: String? = null

  var files: List<String>? = null
    private set

  fun setImages(files: List<String>) {
    this.files = files
  }
}
