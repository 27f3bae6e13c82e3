// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.DocumentReference, written for this project.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public String getPath() {
        return path;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore, MemoryStore.checkPath(path + "/" + collectionPath, true));
    }

    /** Replaces the document with data (a Map or a POJO); completes at once. */
    @NonNull
    public Task<Void> set(Object data) {
        return write(new MemoryStore.Write(path, Mapper.encodeDocument(data), false));
    }

    /** With SetOptions.merge(): merges the fields of data into the document, creating it if absent. */
    @NonNull
    public Task<Void> set(Object data, @NonNull SetOptions options) {
        return write(new MemoryStore.Write(path, Mapper.encodeDocument(data), true));
    }

    @NonNull
    public Task<Void> delete() {
        return write(new MemoryStore.Write(path, null, false));
    }

    /** The current document; for a missing one exists() is false and toObject() returns null. */
    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(getId(), firestore.store.get(path)));
    }

    /** Delivers, on the main thread, the current snapshot and then one snapshot per change. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.store.listen(path, listener);
    }

    private Task<Void> write(MemoryStore.Write write) {
        firestore.store.commit(Collections.singletonList(write));
        return Tasks.forResult(null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
