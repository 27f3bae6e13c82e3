// Stand-in for the Firebase Analytics SDK, written for this project. Nothing is sent:
// events, user properties and the user id are kept in memory for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {

    /** One logged event: its name and its parameters (never null). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    /** Every logEvent call, in order. Tests may read and clear it. */
    public static final List<LoggedEvent> EVENTS = new CopyOnWriteArrayList<>();
    /** The last value set per user property (a null value removes the property). */
    public static final Map<String, String> USER_PROPERTIES = new ConcurrentHashMap<>();
    /** The last user id set, or null. */
    public static volatile String userId;

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        EVENTS.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            USER_PROPERTIES.remove(name);
        } else {
            USER_PROPERTIES.put(name, value);
        }
    }

    public void setUserId(String id) {
        userId = id;
    }

    /** Clears everything recorded (for tests). */
    public static void reset() {
        EVENTS.clear();
        USER_PROPERTIES.clear();
        userId = null;
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";

        protected Event() {
        }
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";

        protected Param() {
        }
    }
}
