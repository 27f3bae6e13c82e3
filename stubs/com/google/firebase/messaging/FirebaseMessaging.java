// Stand-in for the Firebase Cloud Messaging SDK's FirebaseMessaging, written for this project.
// There is no messaging server: subscribed topics are kept in memory for tests to read.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FirebaseMessaging {
    /** Every topic subscribed to in this process. */
    public static final Set<String> TOPICS = new CopyOnWriteArraySet<>();

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        TOPICS.add(topic);
        return Tasks.forResult(null);
    }
}
