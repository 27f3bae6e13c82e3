// Stand-in for the Firebase Auth SDK interface com.google.firebase.auth.AuthResult, written for this project.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
