// Stand-in for the Firebase Crashlytics SDK, written for this project. Nothing is sent:
// log lines, exceptions, the user id and custom keys are kept in memory for tests to read.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseCrashlytics {
    public static final List<String> LOGS = new CopyOnWriteArrayList<>();
    public static final List<Throwable> EXCEPTIONS = new CopyOnWriteArrayList<>();
    public static final Map<String, String> CUSTOM_KEYS = new ConcurrentHashMap<>();
    public static volatile String userId;

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        LOGS.add(message);
    }

    public void recordException(Throwable throwable) {
        EXCEPTIONS.add(throwable);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        CUSTOM_KEYS.putAll(keysAndValues.values);
    }
}
