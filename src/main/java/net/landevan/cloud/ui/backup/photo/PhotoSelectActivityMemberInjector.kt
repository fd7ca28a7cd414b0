package net.landevan.cloud.ui.backup.photo

import m.f_2
import m.g_2

/**
 * The presenter is resolved before the adapter; each comes from the container passed in.
 */
class `PhotoSelectActivity$$MemberInjector` : f_2<PhotoSelectActivity> {
    override fun a(component: PhotoSelectActivity, container: g_2) {
        component.presenter = container.a(PhotoSelectPresenter::class.java)
        component.photoAdapter = container.a(PhotoSelectAdapter::class.java)
    }
}
