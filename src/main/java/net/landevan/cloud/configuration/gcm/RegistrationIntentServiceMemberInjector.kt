package net.landevan.cloud.configuration.gcm

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.cloud.configuration.Configuration
import net.landevan.libapi.api.LocationApiService

class `RegistrationIntentService$$MemberInjector` : MemberInjector<RegistrationIntentService> {
    override fun inject(instance: RegistrationIntentService, scope: Scope) {
        // All three fields are lateinit; they must be set here before onHandleIntent reads them.
        instance.service = scope.getInstance(LocationApiService::class.java)
        instance.configuration = scope.getInstance(Configuration::class.java)
        instance.preferences = scope.getInstance(PushPreferenceManager::class.java)
    }
}
