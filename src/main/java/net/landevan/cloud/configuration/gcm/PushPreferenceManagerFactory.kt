package net.landevan.cloud.configuration.gcm

import android.app.Application
import android.content.SharedPreferences

import com.securepreferences.SecurePreferences

import toothpick.Factory
import toothpick.Scope

class `PushPreferenceManager$$Factory` : Factory<PushPreferenceManager> {
    override fun hasScopeAnnotation() = true
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun getTargetScope(scope: Scope) = scope.rootScope
    override fun createInstance(scope: Scope): PushPreferenceManager {
        val actualScope = getTargetScope(scope)
        val secure = actualScope.getInstance(SecurePreferences::class.java)
        val normal = actualScope.getInstance(SharedPreferences::class.java)
        val app = actualScope.getInstance(Application::class.java)

        return PushPreferenceManager(secure, normal,app)
    }
}
