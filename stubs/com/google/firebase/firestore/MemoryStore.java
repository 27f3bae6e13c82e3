// Stand-in for the Cloud Firestore SDK (backend + local cache), written for this project.
// One in-memory document store per process, shared by every FirebaseFirestore user, with snapshot listeners.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class MemoryStore {
    static final MemoryStore INSTANCE = new MemoryStore();

    /** One pending write: data == null deletes the document. */
    static final class Write {
        final String path;
        final Map<String, Object> data;
        final boolean merge;

        Write(String path, Map<String, Object> data, boolean merge) {
            this.path = path;
            this.data = data;
            this.merge = merge;
        }
    }

    // Full document path -> fields. Stored maps are never mutated after insertion.
    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    /** Validates a slash-separated path: no empty segments, odd count for collections, even for documents. */
    static String checkPath(String path, boolean collection) {
        String[] segments = path.split("/", -1);
        for (String s : segments) {
            if (s.isEmpty()) throw new IllegalArgumentException("Invalid path (empty segment): '" + path + "'");
        }
        if ((segments.length % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document")
                    + " reference, wrong number of segments: '" + path + "'");
        }
        return path;
    }

    synchronized Map<String, Object> get(String path) {
        return docs.get(path);
    }

    synchronized QuerySnapshot querySnapshot(String collectionPath, List<Object[]> filters) {
        TreeMap<String, Map<String, Object>> now = find(collectionPath, filters);
        return new QuerySnapshot(snapshots(now), diff(Collections.emptyMap(), now));
    }

    void commit(List<Write> writes) {
        synchronized (this) {
            for (Write w : writes) {
                Map<String, Object> old = docs.get(w.path);
                if (w.data == null) {
                    docs.remove(w.path);
                } else {
                    docs.put(w.path, w.merge && old != null ? merge(old, w.data) : w.data);
                }
            }
            for (Watch watch : watches) {
                watch.refresh(false);
            }
        }
    }

    synchronized ListenerRegistration listen(String collectionPath, List<Object[]> filters,
                                             EventListener<QuerySnapshot> listener) {
        return register(new QueryWatch(collectionPath, filters, listener));
    }

    synchronized ListenerRegistration listen(String documentPath, EventListener<DocumentSnapshot> listener) {
        return register(new DocWatch(documentPath, listener));
    }

    private ListenerRegistration register(Watch watch) {
        watches.add(watch);
        watch.refresh(true);
        return () -> {
            synchronized (MemoryStore.this) {
                watch.active = false;
                watches.remove(watch);
            }
        };
    }

    /** Documents directly inside collectionPath matching all filters, keyed (and ordered) by id. */
    private TreeMap<String, Map<String, Object>> find(String collectionPath, List<Object[]> filters) {
        String prefix = collectionPath + "/";
        TreeMap<String, Map<String, Object>> out = new TreeMap<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.tailMap(prefix, true).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            String id = e.getKey().substring(prefix.length());
            if (id.contains("/")) continue; // inside a sub-collection
            boolean match = true;
            for (Object[] f : filters) {
                // Filters compare with Objects.equals here, so a stored Long 1 never matches a
                // Double 1.0 and vice versa, whereas Firestore compares numbers by value in
                // equality queries.
                match &= e.getValue().containsKey((String) f[0]) && Objects.equals(e.getValue().get((String) f[0]), f[1]);
            }
            if (match) out.put(id, e.getValue());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> old, Map<String, Object> update) {
        Map<String, Object> out = new LinkedHashMap<>(old);
        for (Map.Entry<String, Object> e : update.entrySet()) {
            Object prev = out.get(e.getKey());
            if (prev instanceof Map && e.getValue() instanceof Map) {
                out.put(e.getKey(), merge((Map<String, Object>) prev, (Map<String, Object>) e.getValue()));
            } else {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static List<QueryDocumentSnapshot> snapshots(Map<String, Map<String, Object>> docs) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            out.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
        }
        return out;
    }

    private static List<DocumentChange> diff(Map<String, Map<String, Object>> before,
                                             Map<String, Map<String, Object>> after) {
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED,
                        new QueryDocumentSnapshot(e.getKey(), e.getValue())));
            }
        }
        for (Map.Entry<String, Map<String, Object>> e : after.entrySet()) {
            Map<String, Object> old = before.get(e.getKey());
            if (old == null || !old.equals(e.getValue())) {
                changes.add(new DocumentChange(old == null ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED,
                        new QueryDocumentSnapshot(e.getKey(), e.getValue())));
            }
        }
        return changes;
    }

    // ---- listener delivery: on the main thread, like the real SDK ----

    private static final Executor NO_LOOPER_FALLBACK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firestore-stand-in-events");
        t.setDaemon(true);
        return t;
    });

    private abstract static class Watch {
        volatile boolean active = true;

        abstract void refresh(boolean initial);

        void deliver(Runnable event) {
            Runnable guarded = () -> {
                if (active) event.run();
            };
            Looper main = Looper.getMainLooper();
            if (main != null) {
                new Handler(main).post(guarded);
            } else {
                NO_LOOPER_FALLBACK.execute(guarded); // plain JVM without Android main looper
            }
        }
    }

    private final class QueryWatch extends Watch {
        final String collectionPath;
        final List<Object[]> filters;
        final EventListener<QuerySnapshot> listener;
        Map<String, Map<String, Object>> known = Collections.emptyMap();

        QueryWatch(String collectionPath, List<Object[]> filters, EventListener<QuerySnapshot> listener) {
            this.collectionPath = collectionPath;
            this.filters = filters;
            this.listener = listener;
        }

        @Override
        void refresh(boolean initial) {
            TreeMap<String, Map<String, Object>> now = find(collectionPath, filters);
            List<DocumentChange> changes = diff(known, now);
            known = now;
            if (!initial && changes.isEmpty()) return;
            QuerySnapshot snapshot = new QuerySnapshot(snapshots(now), changes);
            // The error argument is always null in this stub, for query and document listeners
            // alike, unlike Firestore, which reports failures such as denied permissions through
            // it.
            deliver(() -> listener.onEvent(snapshot, null));
        }
    }

    private final class DocWatch extends Watch {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        Map<String, Object> last;

        DocWatch(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        void refresh(boolean initial) {
            Map<String, Object> now = docs.get(path);
            if (!initial && Objects.equals(now, last)) return;
            last = now;
            DocumentSnapshot snapshot = new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), now);
            deliver(() -> listener.onEvent(snapshot, null));
        }
    }
}
