/*
 * Fills all four injected fields of a SplashActivity by looking up each declared type in the given
 * scope. Once inject returns, none of the activity's lateinit fields is left unset.
 */
package net.landevan.cloud.ui.splash

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.cloud.service.ServiceStarter
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `SplashActivity$$MemberInjector` : MemberInjector<SplashActivity> {
    override fun inject(member: SplashActivity, scope: Scope) {
        member.splashCustomization = scope.getInstance(ISplashCustomization::class.java)
        member.preferences = scope.getInstance(CloudPreferenceManager::class.java)
        member.serviceStarter = scope.getInstance(ServiceStarter::class.java)
        member.featureSupport = scope.getInstance(FeatureSupport::class.java)
    }
}
