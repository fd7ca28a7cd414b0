/*
 * Fills the fragment's three injected fields by asking the given scope for
 * CloudPreferenceManagerImpl, LocationManager and RxBus in turn; the fragment's factory calls this
 * after constructing each instance.
 */
package net.landevan.cloud.ui.preferences

import android.location.LocationManager
import net.landevan.cloud.preferences.CloudPreferenceManagerImpl
import net.landevan.libcommon.bus.RxBus
import toothpick.MemberInjector
import toothpick.Scope

class `CloudPreferenceFragment$$MemberInjector` : MemberInjector<CloudPreferenceFragment> {
    override fun inject(target: CloudPreferenceFragment, scope: Scope) {
        target.preferenceManager = scope.getInstance(CloudPreferenceManagerImpl::class.java)
        target.locationManager = scope.getInstance(LocationManager::class.java)
        target.bus = scope.getInstance(RxBus::class.java)
    }
}
