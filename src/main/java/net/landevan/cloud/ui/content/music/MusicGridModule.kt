package net.landevan.cloud.ui.content.music

import net.landevan.libpersonal.features.share.GridModule

/**
 * Binds the presenter interface to its implementation and registers the view model for the music
 * grid scope.
 */
class MusicGridModule : GridModule() {
    init {
        a(MusicGridPresenter::class.java)
                .a(MusicGridPresenterImpl::class.java)
                .b()
        a(MusicGridViewModel::class.java)
                .l()
    }
}
