// Stand-in for the Firebase Performance Monitoring SDK, written for this project.
// Connections are not instrumented: instrument() hands back what it is given.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
