/*
 * Supplies FirebaseFirestore to Dagger by calling FirebaseModule.providesFirebaseFirestore on
 * every get, with no caching in this class. The static methods let callers obtain the factory, or
 * a value, without an instance.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FirebaseModule_ProvidesFirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseFirestoreFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFirestore get() {
    return providesFirebaseFirestore(module);
  }

  public static FirebaseModule_ProvidesFirebaseFirestoreFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseFirestoreFactory(module);
  }

  public static FirebaseFirestore providesFirebaseFirestore(FirebaseModule instance) {
    // Dagger's precondition throws if the module returns null, so a null Firestore never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseFirestore());
  }
}
