package net.landevan.cloud.ui.restore.device.content

import net.landevan.appcommon.mvp.Presenter
import net.landevan.libpersonal.cache.model.RemoteMedia

interface OnlineContentSelectionPresenter : Presenter<OnlineContentSelectionView> {
	fun showError(title: String, message: String)
	/**
	 * Loads the items of a type ("photos", "videos", "music" or "documents") that match the filter,
	 * with their saved selection.
	 */
	fun load(type: String, filter: String)
	/**
	 * type uses the same strings as the adapter's type, such as "photos" or "documents".
	 */
	fun selectIds(ids: List<Long>, type: String)
	fun onItemClick(item: RemoteMedia)
}
