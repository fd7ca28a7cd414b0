/*
 * Binds MusicSelectPresenter to MusicSelectPresenterImpl, kept as one instance in the scope
 * installing this module.
 */
package net.landevan.cloud.ui.backup.music

import toothpick.config.Module

class MusicSelectModule : Module() {
    init {
        bind(MusicSelectPresenter::class.java).to(MusicSelectPresenterImpl::class.java).singletonInScope()
    }
}
