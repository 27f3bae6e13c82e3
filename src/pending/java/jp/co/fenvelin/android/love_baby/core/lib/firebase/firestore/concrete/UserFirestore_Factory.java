/*
 * Builds a new UserFirestore on every get call. The FirebaseFirestore is pulled from the provider
 * at that moment, not when the factory is created.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.concrete;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserFirestore_Factory implements Factory<UserFirestore> {
  private final Provider<FirebaseFirestore> dbProvider;

  public UserFirestore_Factory(Provider<FirebaseFirestore> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserFirestore get() {
    return newInstance(dbProvider.get());
  }

  public static UserFirestore_Factory create(Provider<FirebaseFirestore> dbProvider) {
    return new UserFirestore_Factory(dbProvider);
  }

  // Static path for callers that already hold a FirebaseFirestore and need no provider.
  public static UserFirestore newInstance(FirebaseFirestore db) {
    return new UserFirestore(db);
  }
}
