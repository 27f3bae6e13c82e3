// Stand-in for the Cloud Firestore SDK class com.google.firebase.firestore.SetOptions, written for this project.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    /** set() merges the given fields into the document (creating it if absent) instead of replacing it. */
    public static SetOptions merge() {
        return MERGE;
    }
}
