// Stand-in for the Adjust SDK, written for this project. Nothing is sent; tracked events are
// kept in memory for tests to read.
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    public static final List<AdjustEvent> TRACKED_EVENTS = new CopyOnWriteArrayList<>();

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        TRACKED_EVENTS.add(event);
    }
}
