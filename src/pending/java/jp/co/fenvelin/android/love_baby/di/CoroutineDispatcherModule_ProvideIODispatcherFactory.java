/*
 * Supplies the IO CoroutineDispatcher to Dagger from CoroutineDispatcherModule.INSTANCE, failing
 * on a null result. create() hands out a single shared factory.
 */
package jp.co.fenvelin.android.love_baby.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_ProvideIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIODispatcher();
  }

  public static CoroutineDispatcherModule_ProvideIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIODispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.provideIODispatcher());
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built lazily and once.
   */
  private static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvideIODispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvideIODispatcherFactory();
  }
}
