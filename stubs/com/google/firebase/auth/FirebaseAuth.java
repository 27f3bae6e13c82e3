// Stand-in for the Firebase Auth SDK class com.google.firebase.auth.FirebaseAuth, written for this project.
// Anonymous sign-in only: a local user with a random uid, kept for the life of the process.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    /** Called on the main thread when registered and when a user signs in. */
    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;
    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in a local anonymous user (the same one on every later call); completes at once. */
    @NonNull
    public Task<AuthResult> signInAnonymously() {
        boolean changed = false;
        FirebaseUser user;
        synchronized (this) {
            if (currentUser == null) {
                currentUser = new FirebaseUser(UUID.randomUUID().toString());
                changed = true;
            }
            user = currentUser;
        }
        if (changed) {
            for (AuthStateListener l : listeners) {
                notifyListener(l);
            }
        }
        return Tasks.forResult(() -> user);
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        notifyListener(listener);
    }

    private void notifyListener(AuthStateListener listener) {
        Runnable call = () -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        };
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(call);
        } else {
            call.run();
        }
    }
}
