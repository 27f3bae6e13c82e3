/*
 * Builds DefaultCampaignRepository objects for Dagger from three providers: a Context, a
 * CoroutineDispatcher for I/O and a UserFirestore. create wraps the providers in a factory; each
 * get call asks every provider for a value and passes the values to newInstance, which calls the
 * repository constructor directly.
 */
package jp.co.fenvelin.android.love_baby.repository.campaign;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.concrete.UserFirestore;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultCampaignRepository_Factory implements Factory<DefaultCampaignRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<UserFirestore> userFirestoreProvider;

  public DefaultCampaignRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<UserFirestore> userFirestoreProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.userFirestoreProvider = userFirestoreProvider;
  }

  @Override
  public DefaultCampaignRepository get() {
    // Each call reads the providers again and builds a new repository; whether the dependencies
    // are shared between repositories depends on the providers.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), userFirestoreProvider.get());
  }

  public static DefaultCampaignRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<UserFirestore> userFirestoreProvider) {
    return new DefaultCampaignRepository_Factory(contextProvider, ioDispatcherProvider, userFirestoreProvider);
  }

  /**
   * Lets callers build the repository from values they already hold, without going through
   * providers.
   */
  public static DefaultCampaignRepository newInstance(Context context,
      CoroutineDispatcher ioDispatcher, UserFirestore userFirestore) {
    return new DefaultCampaignRepository(context, ioDispatcher, userFirestore);
  }
}
