package net.landevan.libpersonal.features.share

import toothpick.config.Module

class GridModule : Module() {

    init {
        // Binds the interface to the implementation for injection.
        a(ShareInteractor::class.java)
            .a(ShareInteractorImpl::class.java)
            .b()
    }
}
