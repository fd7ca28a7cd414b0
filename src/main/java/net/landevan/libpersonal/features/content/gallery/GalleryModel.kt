/*
 * Wraps the gallery's images in a single DataList.
 */
package net.landevan.libpersonal.features.content.gallery

import net.landevan.libpersonal.features.content.DataList

data class GalleryModel(val data: DataList<GalleryImageModel>)
