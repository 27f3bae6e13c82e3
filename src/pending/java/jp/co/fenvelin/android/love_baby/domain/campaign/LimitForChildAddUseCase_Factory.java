/*
 * Supplies LimitForChildAddUseCase objects for dependency injection. get builds a new instance on
 * every call, while create returns a single shared factory, which the nested holder class creates
 * lazily on first access.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign;

import dagger.internal.Factory;

public final class LimitForChildAddUseCase_Factory implements Factory<LimitForChildAddUseCase> {
  @Override
  public LimitForChildAddUseCase get() {
    return newInstance();
  }

  public static LimitForChildAddUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LimitForChildAddUseCase newInstance() {
    return new LimitForChildAddUseCase();
  }

  private static final class InstanceHolder {
    private static final LimitForChildAddUseCase_Factory INSTANCE = new LimitForChildAddUseCase_Factory();
  }
}
