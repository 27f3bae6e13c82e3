// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.DocumentChange, written for this project.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    /** The document after the change (for REMOVED: its last contents). */
    @NonNull
    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
