// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.CollectionReference, written for this project.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Collections;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, Collections.emptyList());
    }

    @NonNull
    public String getId() {
        return collectionPath.substring(collectionPath.lastIndexOf('/') + 1);
    }

    @NonNull
    public String getPath() {
        return collectionPath;
    }

    /** Throws IllegalArgumentException for an empty id or one that does not name a document. */
    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(firestore, MemoryStore.checkPath(collectionPath + "/" + documentPath, false));
    }
}
