/*
 * Resolves Toothpick factories for four classes of this module by class name. The constructor
 * fills groupIndex, findFactory maps a class name to an index and builds a factory for it, and
 * getFactory falls back to child registries when the name is unknown.
 */
package net.landevan.libsms;

import java.util.HashMap;
import java.util.Map;

import toothpick.registries.factory.AbstractFactoryRegistry;

import net.landevan.libsms.data.LocalSmsSourceImpl$$Factory;
import net.landevan.libsms.data.SimpleSmsBackupImpl$$Factory;
import net.landevan.libsms.helpers.ContactDisplayNameResolverImpl$$Factory;
import net.landevan.libsms.helpers.SmsHelperImpl$$Factory;

public final class FactoryRegistry extends AbstractFactoryRegistry {

  /**
   * Keys are fully qualified class names as returned by Class.getName; values are the indexes
   * getFromGroup0 switches on.
   */
  public final Map<String, Integer> groupIndex = new HashMap<String, Integer>();

  public FactoryRegistry() {
    registerFactories();
  }

  @SuppressWarnings("unchecked")
  private <T> toothpick.Factory<T> getFromGroup0(int index) {
    // Creates a new factory on every call rather than caching one.
    switch (index) {
      case 0:
        return (toothpick.Factory<T>) new LocalSmsSourceImpl$$Factory();
      case 1:
        return (toothpick.Factory<T>) new SimpleSmsBackupImpl$$Factory();
      case 2:
        return (toothpick.Factory<T>) new ContactDisplayNameResolverImpl$$Factory();
      case 3:
        return (toothpick.Factory<T>) new SmsHelperImpl$$Factory();
      default:
        return null;
    }
  }

  public final void registerFactories() {
    groupIndex.put("net.landevan.libsms.data.LocalSmsSourceImpl", 0);
    groupIndex.put("net.landevan.libsms.data.SimpleSmsBackupImpl", 1);
    groupIndex.put("net.landevan.libsms.helpers.ContactDisplayNameResolverImpl", 2);
    groupIndex.put("net.landevan.libsms.helpers.SmsHelperImpl", 3);
  }

  @Override
  public <T> toothpick.Factory<T> getFactory(Class<T> clazz) {
    toothpick.Factory<T> factory = findFactory(clazz);
    if (factory == null) {
        return getFactoryInChildrenRegistries(clazz);
    }
    return factory;
  }

  public final <T> toothpick.Factory<T> findFactory(Class<T> clazz) {
    Integer groupIndex = this.groupIndex.get(clazz.getName());
    if (groupIndex == null) {
      return null;
    }
    // Indexes are bucketed in groups of 200, and all four here fall in group 0. For example,
    // SmsHelperImpl maps to 3, 3 / 200 is 0, and getFromGroup0(3) returns a new
    // SmsHelperImpl$$Factory.
    switch (groupIndex / 200) {
      case 0:
        return getFromGroup0(groupIndex);
      default:
        return null;
    }
  }
}
