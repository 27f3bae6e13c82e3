// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.QueryDocumentSnapshot, written for this project.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Map;

/** A snapshot of a document that exists (from a query result or change). */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }

    @NonNull
    @Override
    public <T> T toObject(@NonNull Class<T> valueType) {
        return Mapper.toObject(data, getId(), valueType);
    }
}
