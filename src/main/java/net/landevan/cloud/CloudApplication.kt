package net.landevan.cloud

import android.annotation.SuppressLint
import android.content.Context

import androidx.multidex.MultiDexApplication

import toothpick.Toothpick
import toothpick.config.Module
import toothpick.configuration.Configuration
import toothpick.smoothie.module.SmoothieApplicationModule
import toothpick.registries.FactoryRegistryLocator
import toothpick.registries.MemberInjectorRegistryLocator

import timber.log.Timber

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.cloud.configuration.di.modules.PersonalModule
import net.landevan.libapi.di.ApiLibraryModule
import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.di.AppConfigurationHandler
import net.landevan.libcommon.di.CommonLibraryModule
import net.landevan.libcommon.di.ModuleProvider
import net.landevan.libcommon.logging.FileLoggingTree
import net.landevan.libcontacts.di.ContactLibraryModule
import net.landevan.libpersonal.configuration.di.modules.PersonalLibraryModule
import net.landevan.libpersonal.configuration.di.modules.createEagerSingletons
import net.landevan.libsms.di.SmsLibraryModule


@SuppressLint("Registered") // This is the base class.
open class CloudApplication : MultiDexApplication(), AppConfigurationHandler {

	open fun setupLogging() {
		// The second comparison holds, so the whole condition is always true and file logging and
		// debug analytics are always set up.
		if ("logrelease" == "staging" || "logrelease" == "logrelease") {
			val logFileName = "com.example.cloud_logrelease_2.7.7-logs-8d33dc636"
			Timber.plant(FileLoggingTree(this, logFileName))
			AnalyticsManager.addProvider(AnalyticsManager.DebugAnalyticsProvider())
		}
	}

	/**
	 * Order matters: the injection config and the custom registries must be in place before the
	 * root container is made and bound to the modules.
	 */
	open fun initInjector() {
		//Install DI
		Configuration.forProduction().apply {
			disableReflection()
			Toothpick.setConfiguration(this)
		}

		//Initialize our custom versions
		FactoryRegistryLocator.setRootRegistry(FactoryRegistry())
		MemberInjectorRegistryLocator.setRootRegistry(MemberInjectorRegistry())

		//Create the app-root container and install configured modules
		Toothpick.openScope(applicationContext).installModules(*ModuleProvider.getModules())
	}

	open fun registerModules() {

		ModuleProvider.addModules(
			SmoothieApplicationModule(this),
			// The application is the Context that the sign-in page's presenter and language lookup ask for.
			Module().apply { bind(Context::class.java).toInstance(this@CloudApplication) },
			CommonLibraryModule(),
			ContactLibraryModule(),
			SmsLibraryModule(),
			PersonalLibraryModule(),
			PersonalModule(),
			ApiLibraryModule()
		)

	}

	/**
	 * Logging comes first so that module setup can log; hooks and locale setup run once injection
	 * is ready.
	 */
	override fun onCreate() {
		super.onCreate()
		setupLogging()
		registerModules()
		initInjector()


		//Set the available languages to be used by LocaleHelper
		val languages = this.resources.getStringArray(R.array.available_languages)

		//LocaleHelper can now understand the differences between available languages
		LocaleHelper.initialize(languages, "cloud.language")

		// The eager singletons (content monitor, auto backup, queue status ...) start with the app, once
		// injection and the languages are ready.
		Toothpick.openScope(applicationContext).createEagerSingletons()
	}
}
