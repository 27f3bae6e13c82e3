// Stand-in for the Firebase Auth SDK class com.google.firebase.auth.FirebaseUser, written for this project.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    /** A local ID token; completes at once. */
    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("local-id-token-" + uid));
    }

    @Override
    public String toString() {
        return "FirebaseUser(uid=" + uid + ")";
    }
}
