/*
 * Toothpick factory registry for this package. It hands out the hand-written JobManagerProvider
 * factory and passes every other class on to its child registries.
 */
package app.jobqueue.firebase;

import com.birbit.android.jobqueue.scheduling.JobManagerProvider$$Factory;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

/**
 * The factory registry of the job queue classes: the provider of the JobManager.
 */
public final class c_2 extends AbstractFactoryRegistry {
  @SuppressWarnings("unchecked")
  @Override
  public <T> Factory<T> getFactory(Class<T> clazz) {
    // Compared by fully qualified name, so a moved or renamed JobManagerProvider would fall
    // through to the child registries.
    if (clazz.getName().equals("com.birbit.android.jobqueue.scheduling.JobManagerProvider")) {
      return (Factory<T>) new JobManagerProvider$$Factory();
    }
    return getFactoryInChildrenRegistries(clazz);
  }
}
