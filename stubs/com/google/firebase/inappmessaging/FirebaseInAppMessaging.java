// Stand-in for the Firebase In-App Messaging SDK, written for this project.
// No message is shown; triggered event names are kept for tests to read.
package com.google.firebase.inappmessaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseInAppMessaging {
    /** Every triggerEvent name, in order. */
    public static final List<String> TRIGGERED_EVENTS = new CopyOnWriteArrayList<>();

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        TRIGGERED_EVENTS.add(eventName);
    }
}
