// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.DocumentSnapshot, written for this project.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** A copy of the fields, or null when the document does not exist. */
    @Nullable
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) Mapper.copy(data);
    }

    @Nullable
    public Object get(@NonNull String field) {
        return data == null ? null : Mapper.copy(data.get(field));
    }

    /** The field as Boolean; null if absent. Throws RuntimeException if it holds another type. */
    @Nullable
    public Boolean getBoolean(@NonNull String field) {
        Object value = get(field);
        if (value != null && !(value instanceof Boolean)) {
            throw new RuntimeException("Field '" + field + "' is not a Boolean but " + value.getClass().getName());
        }
        return (Boolean) value;
    }

    /** Maps the document onto a new instance of valueType; null when the document does not exist. */
    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        return data == null ? null : Mapper.toObject(data, id, valueType);
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{id=" + id + ", data=" + data + "}";
    }
}
