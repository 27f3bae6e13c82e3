// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.Query, written for this project.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Documents directly inside one collection that match all equality filters. */
public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    final List<Object[]> filters; // {field, encoded value}

    Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, Mapper.encode(value)});
        return new Query(firestore, collectionPath, Collections.unmodifiableList(more));
    }

    /** All matching documents (completes at once); getDocumentChanges() lists them all as ADDED. */
    @NonNull
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(firestore.store.querySnapshot(collectionPath, filters));
    }

    /**
     * Delivers, on the main thread, a first snapshot with every matching document as ADDED,
     * then one snapshot per write that changes the result (ADDED / MODIFIED / REMOVED).
     */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return firestore.store.listen(collectionPath, filters, listener);
    }
}
