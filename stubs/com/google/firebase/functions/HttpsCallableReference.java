// Stand-in for the Cloud Functions for Firebase SDK class com.google.firebase.functions.HttpsCallableReference, written for this project.
package com.google.firebase.functions;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /** Runs the function locally (see FirebaseFunctions); the task is complete when returned. */
    @NonNull
    public Task<HttpsCallableResult> call(Object data) {
        try {
            return Tasks.forResult(new HttpsCallableResult(LocalFunctions.call(name, data)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
