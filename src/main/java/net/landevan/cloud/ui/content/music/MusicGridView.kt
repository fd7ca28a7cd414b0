package net.landevan.cloud.ui.content.music

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.content.BaseGridView
import net.landevan.libpersonal.cache.model.RemoteMusicEntity

/**
 * Grid view that can also switch a loading state on and off.
 */
interface MusicGridView : BaseView, BaseGridView<RemoteMusicEntity> {
    fun setLoading(loading: Boolean)
}
