package net.landevan.appcommon;

import java.util.HashMap;

import m.f_2;
import m.o.g.a_2;

public final class MemberInjectorRegistry extends a_2 {
  public MemberInjectorRegistry() {
    new HashMap<>();
  }

  public final <T> f_2<T> findInjector(Class<T> clazz) {
    return null;
  }

  @Override
  public <T> f_2<T> a(Class<T> clazz) {
    // No injectors are registered here, so every lookup falls through to b(clazz).
    return findInjector(clazz) != null ? findInjector(clazz) : b(clazz);
  }
}
