/*
 * Registers a customization module with ModuleProvider at construction, before the inherited
 * onCreate installs the provider's modules.
 */
package net.landevan.cloud

import net.landevan.cloud.configuration.di.modules.CustomizationModule
import net.landevan.libcommon.di.ModuleProvider

open class FlavorApplication : CloudApplication() {
	init {
		ModuleProvider.addModules(CustomizationModule())
	}
}
