// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.WriteBatch, written for this project.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** Collects writes and applies them all at once on commit(). */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<MemoryStore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Replaces the document with data on commit. (Kotlin: batch[ref] = data) */
    @NonNull
    public WriteBatch set(@NonNull DocumentReference documentRef, Object data) {
        checkNotCommitted();
        writes.add(new MemoryStore.Write(documentRef.path, Mapper.encodeDocument(data), false));
        return this;
    }

    /** Applies all writes atomically; completes at once. The batch cannot be used afterwards. */
    @NonNull
    public Task<Void> commit() {
        checkNotCommitted();
        committed = true;
        firestore.store.commit(writes);
        return Tasks.forResult(null);
    }

    private void checkNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
