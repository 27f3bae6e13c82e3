// Stand-in for the Cloud Functions for Firebase SDK class com.google.firebase.functions.HttpsCallableResult, written for this project.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    /** What the function returned; for the callables here always a java.util.HashMap. */
    public Object getData() {
        return data;
    }
}
