/*
 * Creates RestorePresenterImpl for Toothpick, resolving all five constructor dependencies from the
 * parent scope annotated with RestoreActivity.Presenter rather than from the scope that asked.
 * hasScopeAnnotation returns true, matching the annotation on the class, so the presenter belongs
 * to that scope.
 */
package net.landevan.cloud.ui.restore

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.devices.DeviceRepository
import toothpick.Factory
import toothpick.Scope

class RestorePresenterImplFactory : Factory<RestorePresenterImpl> {
	override fun hasScopeAnnotation(): Boolean {
		return true
	}

	override fun getTargetScope(container: Scope): Scope {
		return container.getParentScope(RestoreActivity.Presenter::class.java)
	}

	/**
	 * Dependencies come from the target scope, so objects bound only in a child scope are not seen
	 * here.
	 */
	override fun createInstance(container: Scope): RestorePresenterImpl? {
		val containerScoped = getTargetScope(container)
		val selectionModel = containerScoped.getInstance(SelectionModel::class.java)
		val deviceRepository = containerScoped.getInstance(DeviceRepository::class.java)
		val bus = containerScoped.getInstance(RxBus::class.java)
		val networkInfoProvider = containerScoped.getInstance(NetworkInfoProvider::class.java)
		val schedulers = containerScoped.getInstance(AppRxSchedulers::class.java)

		return RestorePresenterImpl(selectionModel, deviceRepository, bus, networkInfoProvider, schedulers)
	}


	override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
	}


}
