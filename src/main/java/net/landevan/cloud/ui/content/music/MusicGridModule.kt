/*
 * Binds the music presenter interface to MusicGridPresenterImpl; the presenter and the view model
 * each get one instance per scope this module is installed in.
 */
package net.landevan.cloud.ui.content.music

import net.landevan.libpersonal.features.share.GridModule

class MusicGridModule : GridModule() {
    init {
        bind(MusicGridPresenter::class.java)
                .to(MusicGridPresenterImpl::class.java)
                .singletonInScope()
        bind(MusicGridViewModel::class.java)
                .singletonInScope()
    }
}
