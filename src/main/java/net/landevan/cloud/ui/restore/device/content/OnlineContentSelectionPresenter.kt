package net.landevan.cloud.ui.restore.device.content

import net.landevan.appcommon.mvp.Presenter
import net.landevan.libpersonal.cache.model.RemoteMedia

interface OnlineContentSelectionPresenter : Presenter<OnlineContentSelectionView> {
	fun showError(title: String, message: String)
	/**
	 * type uses the same strings as the adapter's type, such as "photos" or "documents".
	 */
	fun selectIds(ids: List<Long>, type: String)
	fun onItemClick(item: RemoteMedia)
}
