/*
 * Sets the three injected fields of a GalleryActivity, the adapter, the presenter and the URL
 * provider, to instances that the given scope supplies.
 */
package net.landevan.cloud.ui.gallery

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `GalleryActivity$$MemberInjector` : MemberInjector<GalleryActivity> {
    override fun inject(target: GalleryActivity, scope: Scope) {
        target.adapter = scope.getInstance(OnlinePagerAdapter::class.java)
        target.presenter = scope.getInstance(GalleryPresenter::class.java)
        target.thumbUrlProvider = scope.getInstance(ThumbUrlProvider::class.java)
    }
}
