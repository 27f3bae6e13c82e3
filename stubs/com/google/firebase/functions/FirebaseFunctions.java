// Stand-in for the Cloud Functions for Firebase SDK class com.google.firebase.functions.FirebaseFunctions, written for this project.
// The callables run in-process against the shared in-memory Firestore (see LocalFunctions).
package com.google.firebase.functions;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    /** One push message "sent" by sendPushNotification to one device token. */
    public static final class SentMessage {
        public final String token;      // device token of the recipient
        public final String toUserId;   // Users document id of the recipient
        public final String ownerId;    // request "ownerId"
        public final String fromUserId; // request "fromUserId"
        public final String type;       // request "type": REGISTER / UPDATE / DELETE / VACCINATION

        SentMessage(String token, String toUserId, String ownerId, String fromUserId, String type) {
            this.token = token;
            this.toUserId = toUserId;
            this.ownerId = ownerId;
            this.fromUserId = fromUserId;
            this.type = type;
        }

        @Override
        public String toString() {
            return "SentMessage{token=" + token + ", toUserId=" + toUserId + ", ownerId=" + ownerId
                    + ", fromUserId=" + fromUserId + ", type=" + type + "}";
        }
    }

    static final List<SentMessage> SENT = Collections.synchronizedList(new ArrayList<>());

    private FirebaseFunctions() {
    }

    @NonNull
    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    /** Known names: getGuestCode, checkGuestCode, sendPushNotification; others fail with NOT_FOUND. */
    @NonNull
    public HttpsCallableReference getHttpsCallable(@NonNull String name) {
        return new HttpsCallableReference(name);
    }

    /** For tests: every message recorded by sendPushNotification in this process (live list; clear() allowed). */
    @NonNull
    public static List<SentMessage> getSentMessages() {
        return SENT;
    }
}
