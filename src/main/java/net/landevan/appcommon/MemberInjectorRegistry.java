package net.landevan.appcommon;

import java.util.HashMap;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {
  public MemberInjectorRegistry() {
    new HashMap<>();
  }

  public final <T> MemberInjector<T> findInjector(Class<T> clazz) {
    return null;
  }

  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> clazz) {
    // No injectors are registered here, so every lookup falls through to the child registries.
    return findInjector(clazz) != null ? findInjector(clazz) : getMemberInjectorInChildrenRegistries(clazz);
  }
}
