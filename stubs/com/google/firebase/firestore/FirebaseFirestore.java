// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.FirebaseFirestore, written for this project.
// All instances share one in-memory document store per process (see MemoryStore).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final MemoryStore store = MemoryStore.INSTANCE;

    private FirebaseFirestore() {
    }

    @NonNull
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** A collection by slash-separated path, e.g. "Users" or "Children/b1/Weight". */
    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, MemoryStore.checkPath(collectionPath, true));
    }

    @NonNull
    public WriteBatch batch() {
        return new WriteBatch(this);
    }
}
