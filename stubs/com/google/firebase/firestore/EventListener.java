// Stand-in for the Cloud Firestore SDK interface com.google.firebase.firestore.EventListener, written for this project.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
