package net.landevan.libsms;

import java.util.HashMap;
import java.util.Map;

import m.o.f.a_2;

import net.landevan.libsms.data.LocalSmsSourceImpl$$Factory;
import net.landevan.libsms.data.SimpleSmsBackupImpl$$Factory;
import net.landevan.libsms.helpers.ContactDisplayNameResolverImpl$$Factory;
import net.landevan.libsms.helpers.SmsHelperImpl$$Factory;

/**
 * Maps implementation class names to factory instances, falling back to the parent lookup for
 * unknown classes.
 */
public final class FactoryRegistry extends a_2 {

  /**
   * Keys are fully qualified class names; values are indices within a group of 200.
   */
  public final Map<String, Integer> groupIndex = new HashMap<String, Integer>();

  public FactoryRegistry() {
    registerFactories();
  }

  @SuppressWarnings("unchecked")
  private <T> m.a_2<T> getFromGroup0(int index) {
    // Indices must match those put into groupIndex; an unknown index gives null.
    switch (index) {
      case 0:
        return (m.a_2<T>) new LocalSmsSourceImpl$$Factory();
      case 1:
        return (m.a_2<T>) new SimpleSmsBackupImpl$$Factory();
      case 2:
        return (m.a_2<T>) new ContactDisplayNameResolverImpl$$Factory();
      case 3:
        return (m.a_2<T>) new SmsHelperImpl$$Factory();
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
  public <T> m.a_2<T> b(Class<T> clazz) {
    m.a_2 factory = findFactory(clazz);
    if (factory == null) {
        // Classes not registered here are resolved by the parent lookup.
        return a(clazz);
    }
    return factory;
  }

  public final <T> m.a_2<T> findFactory(Class<T> clazz) {
    Integer groupIndex = this.groupIndex.get(clazz.getName());
    if (groupIndex == null) {
      return null;
    }
    // Indices 0 to 199 form group 0; any higher index yields null since only one group exists.
    switch (groupIndex / 200) {
      case 0:
        return getFromGroup0(groupIndex);
      default:
        return null;
    }
  }
}
