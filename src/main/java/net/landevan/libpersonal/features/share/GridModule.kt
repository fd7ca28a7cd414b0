/*
 * Binds ShareInteractor to ShareInteractorImpl, one shared instance per Toothpick scope.
 */
package net.landevan.libpersonal.features.share

import toothpick.config.Module

open class GridModule : Module() {

    init {
        bind(ShareInteractor::class.java)
            .to(ShareInteractorImpl::class.java)
            .singletonInScope()
    }
}
