// Stand-in for the Firebase Auth SDK class com.google.firebase.auth.GetTokenResult, written for this project.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
