/*
 * Pairs each UI customization interface with what backs it, covering splash, login, the preference
 * screen, username formatting and default settings, all inside the module's init block.
 */
package net.landevan.cloud.configuration.di.modules

import javax.inject.Provider
import toothpick.config.Module
import net.landevan.cloud.customizations.LoginCustomizer
import net.landevan.cloud.ui.base.UsernameDisplayFormatter
import net.landevan.cloud.ui.login.ILoginCustomizer
import net.landevan.cloud.ui.preferences.CustomPreferenceScreenProvider
import net.landevan.cloud.ui.preferences.CustomPreferenceScreenProviderImpl
import net.landevan.cloud.ui.splash.ISplashCustomization
import net.landevan.cloud.ui.splash.SplashCustomization
import net.landevan.cloud.ui.wizard.wizard.ui.DefaultSettingsProvider

/**
 * Bind ui related customization classes
 */
class CustomizationModule : Module() {
    init {
        a(ISplashCustomization::class.java).a(SplashCustomization::class.java)
        a(ILoginCustomizer::class.java).a(LoginCustomizer::class.java)
        a(CustomPreferenceScreenProvider::class.java).a(CustomPreferenceScreenProviderImpl::class.java)
        a(UsernameDisplayFormatter::class.java).a(Provider<UsernameDisplayFormatter> { null })
        // The anonymous DefaultSettingsProvider is created once, together with the module, and its
        // default is a constant in code rather than a value read from preferences or resources.
        a(DefaultSettingsProvider::class.java).a(object : DefaultSettingsProvider {
            override fun getDefaultSetting(): Int = 3
        })
    }
}
