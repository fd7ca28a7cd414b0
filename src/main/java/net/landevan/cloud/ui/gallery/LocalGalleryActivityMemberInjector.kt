/*
 * Fills LocalGalleryActivity's two injected fields by looking up PhotoGalleryPagerAdapter and
 * PhotoDataModel in the given scope.
 */
package net.landevan.cloud.ui.gallery

import toothpick.MemberInjector
import toothpick.Scope

class `LocalGalleryActivity$$MemberInjector` : MemberInjector<LocalGalleryActivity>
{
    override  fun inject(view: LocalGalleryActivity, container: Scope)
    {
        view.adapter = container.getInstance(PhotoGalleryPagerAdapter::class.java)
        view.photoData = container.getInstance(PhotoDataModel::class.java)
    }
}
