/*
 * Exposes adapter, cache and download-result members under the names the online content selection
 * screen uses, each by reading or forwarding to the member it stands for. The cast in query is
 * unchecked: T is not verified at runtime, so a wrong T shows up as a ClassCastException only when
 * an element is read as T.
 */
package net.landevan.cloud.ui.restore.device.content

import io.reactivex.Single
import net.landevan.cloud.ui.content.VisibilityAwareRecyclerViewAdapter
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSource
import net.landevan.libpersonal.data.model.DownloadResult
import net.landevan.libpersonal.features.content.OnlineContentModel
import net.landevan.libpersonal.utils.QueueTable

/*
 * The online content selection screen's forms of members that the adapter, the library and its
 * data classes hold under other names.
 */

/** Rebinds the selection state of the visible items (notifySelectionChanged). */
fun VisibilityAwareRecyclerViewAdapter<*>.refreshVisibleItems() = notifySelectionChanged()

/** Sets the content type that decides the item icons. */
fun OnlineContentSelectionAdapter.setType(type: String?) {
    // Only stores the value; no notify call follows here.
    this.type = type
}

/** The shown items as music entities, for the audio queue. */
fun OnlineContentSelectionAdapter.getData(): List<RemoteMusicEntity>? = data

/** The ids of the checked items. */
fun OnlineContentSelectionAdapter.getCheckedItems(): List<Long> = checkedItems

/** The single QueueTable object. */
val QueueTable.instance: QueueTable
    get() = this

/** The online content of the cache that matches the filter (CacheDataSource.getOnlineContent). */
@Suppress("UNCHECKED_CAST")
fun <T : RemoteMedia> CacheDataSource<out RemoteMedia>.query(filter: String): Single<OnlineContentModel<T>> =
        getOnlineContent(filter) as Single<OnlineContentModel<T>>

/** Whether the download succeeded. */
fun DownloadResult.readSuccess(): Boolean = success

/** The path of the downloaded file. */
fun DownloadResult.readPath(): String = path
