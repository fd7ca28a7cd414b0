/*
 * Actions the trash screen asks of its presenter, whose results go to a TrashView.
 */
package net.landevan.cloud.ui.trash

import net.landevan.appcommon.mvp.Presenter
import net.landevan.libpersonal.cache.model.RemoteMedia

interface TrashPresenter : Presenter<TrashView> {

    fun loadTrash()

    fun checkMediaType(media: RemoteMedia)

    fun emptyTrash()
}
