/*
 * Data class that pairs a list of Long ids with RemoteMedia items of type T.
 */
package net.landevan.libpersonal.features.content

import net.landevan.libpersonal.cache.model.RemoteMedia

data class OnlineContentModel<T : RemoteMedia>(val ids: List<Long>, val items: List<T>)
