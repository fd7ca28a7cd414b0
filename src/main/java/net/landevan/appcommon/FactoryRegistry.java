/*
 * Maps the class names of three rating classes to toothpick factories so the injection container
 * can construct them. The constructor fills the name-to-index map; a lookup reads the index for
 * the class name, picks a group by dividing it by 200, and lets that group's switch create a new
 * factory. Names absent from the map yield null from findFactory, and getFactory then asks the
 * child registries.
 */
package net.landevan.appcommon;

import java.util.HashMap;
import java.util.Map;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

import net.landevan.appcommon.ui.rating.AppVersionProviderImpl$$Factory;
import net.landevan.appcommon.ui.rating.RatingDataStoreImpl$$Factory;
import net.landevan.appcommon.ui.rating.RatingManagerImpl$$Factory;

public final class FactoryRegistry extends AbstractFactoryRegistry {
  public final Map<String, Integer> groupIndexByClassName = new HashMap<>();

  private <T> Factory<T> getFromGroup0(int i) {
    switch (i) {
      case 0: return (Factory<T>) new AppVersionProviderImpl$$Factory();
      case 1: return (Factory<T>) new RatingDataStoreImpl$$Factory();
      case 2: return (Factory<T>) new RatingManagerImpl$$Factory();
      default: return null;
    }
  }

  public final <T> Factory<T> findFactory(Class<T> clazz) {
    Integer group = groupIndexByClassName.get(clazz.getName());
    if (group == null) {
      return null;
    }
    // Indices below 200 fall in group 0; for example RatingManagerImpl has index 2, 2 / 200 = 0,
    // and getFromGroup0(2) creates its factory.
    int i = group / 200;
    switch (i) {
      case 0: return getFromGroup0(group);
      default: return null;
    }
  }

  public FactoryRegistry() {
    registerFactories();
  }

  public final void registerFactories() {
    groupIndexByClassName.put("net.landevan.appcommon.ui.rating.AppVersionProviderImpl", 0);
    groupIndexByClassName.put("net.landevan.appcommon.ui.rating.RatingDataStoreImpl", 1);
    groupIndexByClassName.put("net.landevan.appcommon.ui.rating.RatingManagerImpl", 2);
  }

  @Override
  public <T> Factory<T> getFactory(Class<T> clazz) {
    // Falls back to the child registries when this registry has no factory for the class name.
    return findFactory(clazz) != null ? findFactory(clazz) : getFactoryInChildrenRegistries(clazz);
  }
}
