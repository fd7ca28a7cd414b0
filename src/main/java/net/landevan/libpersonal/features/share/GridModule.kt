package net.landevan.libpersonal.features.share

import m.m.b_2

class GridModule : b_2() {

    init {
        // Binds the interface to the implementation for injection.
        a(ShareInteractor::class.java)
            .a(ShareInteractorImpl::class.java)
            .b()
    }
}
