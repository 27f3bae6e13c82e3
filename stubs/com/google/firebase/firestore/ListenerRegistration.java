// Stand-in for the Cloud Firestore SDK interface com.google.firebase.firestore.ListenerRegistration, written for this project.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; no event is delivered after this returns. */
    void remove();
}
