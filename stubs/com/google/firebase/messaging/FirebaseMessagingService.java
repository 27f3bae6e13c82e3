// Stand-in for the Firebase Cloud Messaging SDK's FirebaseMessagingService, written for this project.
// The app's subclass gets onNewToken from FirebaseInitProvider (first start) and
// onMessageReceived from whoever delivers a RemoteMessage (tests).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
