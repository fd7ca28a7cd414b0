/*
 * A Toothpick factory registry that maps a class name to a numeric index, and the index to a new
 * factory instance. The constructor fills factoryIndexByName once. getFactory then looks up the
 * requested class by name through findFactory and, when nothing matches, asks the child
 * registries. Each index must appear both in populateFactoryIndex and in getFromGroup0, or a
 * registered name yields null.
 */
package net.landevan.libcommon;

import java.util.HashMap;
import java.util.Map;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

import net.landevan.libcommon.analytics.AutoLoginAnalyticsImpl$$Factory;
import net.landevan.libcommon.android.MediaScannerHelperImpl$$Factory;
import net.landevan.libcommon.bus.RxBusImpl$$Factory;
import net.landevan.libcommon.files.FileTreeBuilderImpl$$Factory;
import net.landevan.libcommon.files.storage.ContactFileProviderImpl$$Factory;
import net.landevan.libcommon.reactive.AppCoroutineDispatcherProvider$$Factory;
import net.landevan.libcommon.reactive.AppRxSchedulerProvider$$Factory;
import net.landevan.libcommon.scheduler.NextScheduleDataUseCaseImpl$$Factory;
import net.landevan.libcommon.scheduler.ScheduleCalculatorImpl$$Factory;
import net.landevan.libcommon.scheduler.TimeProviderImpl$$Factory;

public final class FactoryRegistry extends AbstractFactoryRegistry {
	/**
	 * Keyed by Class.getName() of the requested class. The map is public and mutable, so entries
	 * put later also change what findFactory resolves.
	 */
	public final Map<String, Integer> factoryIndexByName = new HashMap<String, Integer>();

	public FactoryRegistry() {
		populateFactoryIndex();
	}

	/**
	 * Returns a new factory object on every call, not a cached one; an index outside 0 to 11 gives
	 * null.
	 */
	private <T> Factory<T> getFromGroup0(int index) {
		switch (index) {
			case 0: return (Factory<T>) new CookieRemovalUseCase$$Factory();
			case 1: return (Factory<T>) new NetworkInfoProviderImpl$$Factory();
			case 2: return (Factory<T>) new AutoLoginAnalyticsImpl$$Factory();
			case 3: return (Factory<T>) new MediaScannerHelperImpl$$Factory();
			case 4: return (Factory<T>) new RxBusImpl$$Factory();
			case 5: return (Factory<T>) new FileTreeBuilderImpl$$Factory();
			case 6: return (Factory<T>) new ContactFileProviderImpl$$Factory();
			case 7: return (Factory<T>) new AppCoroutineDispatcherProvider$$Factory();
			case 8: return (Factory<T>) new AppRxSchedulerProvider$$Factory();
			case 9: return (Factory<T>) new NextScheduleDataUseCaseImpl$$Factory();
			case 10: return (Factory<T>) new ScheduleCalculatorImpl$$Factory();
			case 11: return (Factory<T>) new TimeProviderImpl$$Factory();
			default: return null;
		}
	}

	public final void populateFactoryIndex() {
		factoryIndexByName.put("net.landevan.libcommon.CookieRemovalUseCase", 0);
		factoryIndexByName.put("net.landevan.libcommon.NetworkInfoProviderImpl", 1);
		factoryIndexByName.put("net.landevan.libcommon.analytics.AutoLoginAnalyticsImpl", 2);
		factoryIndexByName.put("net.landevan.libcommon.android.MediaScannerHelperImpl", 3);
		factoryIndexByName.put("net.landevan.libcommon.bus.RxBusImpl", 4);
		factoryIndexByName.put("net.landevan.libcommon.files.FileTreeBuilderImpl", 5);
		factoryIndexByName.put("net.landevan.libcommon.files.storage.ContactFileProviderImpl", 6);
		factoryIndexByName.put("net.landevan.libcommon.reactive.AppCoroutineDispatcherProvider", 7);
		factoryIndexByName.put("net.landevan.libcommon.reactive.AppRxSchedulerProvider", 8);
		factoryIndexByName.put("net.landevan.libcommon.scheduler.NextScheduleDataUseCaseImpl", 9);
		factoryIndexByName.put("net.landevan.libcommon.scheduler.ScheduleCalculatorImpl", 10);
		factoryIndexByName.put("net.landevan.libcommon.scheduler.TimeProviderImpl", 11);
	}

	@Override
	public <T> Factory<T> getFactory(Class<T> modelClass) {
		Factory<T> factory = findFactory(modelClass);
		// A null here means this registry has no factory for the class name, so the search moves
		// on to the child registries.
		if(factory == null) {
			return getFactoryInChildrenRegistries(modelClass);
		}
		return factory;
	}

	public final <T> Factory<T> findFactory(Class<T> modelClass) {
		Integer index = factoryIndexByName.get(modelClass.getName());
		if(index == null) {
			return null;
		}
		// Indices fall into groups of 200 by integer division. For example, RxBusImpl has index 4,
		// 4 / 200 is 0, and case 4 of getFromGroup0 builds an RxBusImpl$$Factory. An index of 200
		// or more gives null.
		switch(index / 200) {
			case 0: return getFromGroup0(index);
			default: return null;
		}
	}
}
