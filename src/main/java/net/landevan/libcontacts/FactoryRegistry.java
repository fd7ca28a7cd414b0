/*
 * Resolves a Toothpick factory for a requested class by its fully qualified name. The constructor
 * fills classNameToIndex with fourteen names, indices 0 to 13. findFactory turns a name into its
 * index, and getFactoryByIndex turns that index into a new factory object through its switch, so
 * each index in the map must match its case label there. getFactory passes any class with no entry
 * on to the child registries that the superclass keeps.
 */
package net.landevan.libcontacts;

import java.util.HashMap;
import java.util.Map;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

import net.landevan.libcontacts.auth.Authenticator$$Factory;
import net.landevan.libcontacts.backup.SimpleContactBackupImpl$$Factory;
import net.landevan.libcontacts.convertion.ContactEntityConverterImpl$$Factory;
import net.landevan.libcontacts.di.ContactInfoDatabaseProvider$$Factory;
import net.landevan.libcontacts.di.RawContactInfoDaoProvider$$Factory;
import net.landevan.libcontacts.operations.BatchOperation;
import net.landevan.libcontacts.operations.ContactDataConverter;
import net.landevan.libcontacts.operations.ContactMatcher;
import net.landevan.libcontacts.operations.ContactsProcessor$$Factory;
import net.landevan.libcontacts.operations.VCardWriter$$Factory;
import net.landevan.libcontacts.sources.AccountContactsDataSourceImpl$$Factory;
import net.landevan.libcontacts.sources.ContactRepositoryImpl$$Factory;
import net.landevan.libcontacts.sources.DeviceContactsDataSource$$Factory;

public final class FactoryRegistry extends AbstractFactoryRegistry {
  /**
   * Keyed by the string that Class.getName() returns, and each value is a case label of
   * getFactoryByIndex.
   */
  public final Map<String, Integer> classNameToIndex;

  public FactoryRegistry() {
    super();
    this.classNameToIndex = new HashMap<>();
    // Runs inside the constructor, so the map is already full before any lookup can happen.
    registerFactories();
  }

  /**
   * Creates a new factory on every call, and the unchecked cast only holds if the caller passes
   * the index registered for the class T.
   */
  private <T> Factory<T> getFactoryByIndex(final int index) {
    switch (index) {
      // An index with no case, such as 14 or a negative number, gives null.
      default: return null;
      case 0: return (Factory<T>) new AppAccountManagerImpl$$Factory();
      case 1: return (Factory<T>) new Authenticator$$Factory();
      case 2: return (Factory<T>) new SimpleContactBackupImpl$$Factory();
      case 3: return (Factory<T>) new ContactEntityConverterImpl$$Factory();
      case 4: return (Factory<T>) new ContactInfoDatabaseProvider$$Factory();
      case 5: return (Factory<T>) new RawContactInfoDaoProvider$$Factory();
      case 6: return (Factory<T>) new BatchOperation.Factory();
      case 7: return (Factory<T>) new ContactDataConverter.Factory();
      case 8: return (Factory<T>) new ContactMatcher.Factory();
      case 9: return (Factory<T>) new ContactsProcessor$$Factory();
      case 10: return (Factory<T>) new VCardWriter$$Factory();
      case 11: return (Factory<T>) new AccountContactsDataSourceImpl$$Factory();
      case 12: return (Factory<T>) new ContactRepositoryImpl$$Factory();
      case 13: return (Factory<T>) new DeviceContactsDataSource$$Factory();
    }
  }

  public final void registerFactories() {
    classNameToIndex.put("net.landevan.libcontacts.AppAccountManagerImpl", 0);
    classNameToIndex.put("net.landevan.libcontacts.auth.Authenticator", 1);
    classNameToIndex.put("net.landevan.libcontacts.backup.SimpleContactBackupImpl", 2);
    classNameToIndex.put("net.landevan.libcontacts.convertion.ContactEntityConverterImpl", 3);
    classNameToIndex.put("net.landevan.libcontacts.di.ContactInfoDatabaseProvider", 4);
    classNameToIndex.put("net.landevan.libcontacts.di.RawContactInfoDaoProvider", 5);
    classNameToIndex.put("net.landevan.libcontacts.operations.BatchOperation", 6);
    classNameToIndex.put("net.landevan.libcontacts.operations.ContactDataConverter", 7);
    classNameToIndex.put("net.landevan.libcontacts.operations.ContactMatcher", 8);
    classNameToIndex.put("net.landevan.libcontacts.operations.ContactsProcessor", 9);
    classNameToIndex.put("net.landevan.libcontacts.operations.VCardWriter", 10);
    classNameToIndex.put("net.landevan.libcontacts.sources.AccountContactsDataSourceImpl", 11);
    classNameToIndex.put("net.landevan.libcontacts.sources.ContactRepositoryImpl", 12);
    classNameToIndex.put("net.landevan.libcontacts.sources.DeviceContactsDataSource", 13);
  }

  @Override
  public <T> Factory<T> getFactory(Class<T> clazz) {
    // A null from this registry, not an exception, is what sends the lookup on to the children.
    final Factory<T> factory = findFactory(clazz);
    if (factory == null) {
      return getFactoryInChildrenRegistries(clazz);
    }
    return factory;
  }

  public final <T> Factory<T> findFactory(Class<T> clazz) {
    // A class that was never registered, for example java.lang.String, gives null here.
    final Integer index = classNameToIndex.get(clazz.getName());
    if (index == null) return null;
    // factories are grouped by 200; only group 0 exists here
    int division = index / 200;
    // With indices 0 to 13 the quotient is always 0; for index 13, 13 / 200 = 0, so the switch is
    // reached, while an index of 200 or more would return null.
    if (division != 0) return null;
    return getFactoryByIndex(index);
  }
}
