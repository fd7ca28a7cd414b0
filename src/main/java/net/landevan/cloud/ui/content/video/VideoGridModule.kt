/*
 * Binds the presenter interface to VideoGridPresenterImpl, and binds the view model, keeping one
 * of each per installing scope.
 */
package net.landevan.cloud.ui.content.video

import net.landevan.libpersonal.features.share.GridModule

class VideoGridModule : GridModule() {
  init {
    bind(VideoGridPresenter::class.java).to(VideoGridPresenterImpl::class.java).singletonInScope()
    bind(VideoGridViewModel::class.java).singletonInScope()
  }
}
