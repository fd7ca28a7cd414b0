/*
 * Member injector registry that holds no injectors of its own, so every lookup is passed to the
 * superclass's child registries.
 */
package net.landevan.libcontacts;

import java.util.HashMap;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {

  public MemberInjectorRegistry() {
    super();
    new HashMap<>();
  }


  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> clazz) {
    final MemberInjector<T> injector = findInjector(clazz);
    if (injector == null) {
      return getMemberInjectorInChildrenRegistries(clazz);
    }
    return injector;
  }

  /**
   * Returns null for every class, so getMemberInjector delegates each time.
   */
  public final <T> MemberInjector<T> findInjector(Class<T> clazz) {
    return null;
  }
}
