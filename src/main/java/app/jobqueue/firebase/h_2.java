/*
 * Toothpick member injector registry for this package. It answers no class itself and always
 * defers to its child registries.
 */
package app.jobqueue.firebase;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

/**
 * The member injector registry of the job queue classes, which have no injected members.
 */
public final class h_2 extends AbstractMemberInjectorRegistry {
  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> clazz) {
    return getMemberInjectorInChildrenRegistries(clazz);
  }
}
