/*
 * Presenter contract for the video grid, combining generic and grid presenter methods.
 */
package net.landevan.cloud.ui.content.video

import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.content.BaseGridPresenter

interface VideoGridPresenter : Presenter<VideoGridView>, BaseGridPresenter
