// Stand-in for the Firebase SDK's FirebaseInitProvider, written for this project.
// The app manifest declares it. On process start it keeps the Application context for the
// other stand-ins and, once per install, hands a new device token to the app's messaging
// service (the service declared with action com.google.firebase.MESSAGING_EVENT), as the
// real SDK does on a first start.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class FirebaseInitProvider extends ContentProvider {
    private static final String TAG = "FirebaseInitProvider";
    static final String PREFS = "firebase_standin";
    static final String KEY_TOKEN = "messaging_token";
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private static volatile Context applicationContext;

    /**
     * The current Application: ActivityThread's current application (always the live one, also
     * under Robolectric), else the context kept by onCreate.
     */
    public static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "ActivityThread.currentApplication failed", e);
        }
        return applicationContext;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext().getApplicationContext();
        if (context == null) {
            context = getContext();
        }
        applicationContext = context;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_TOKEN, null) == null) {
            // The token is a random UUID saved in private preferences, so it reaches the service
            // once per install, whereas the real SDK gets its token from the Firebase Cloud
            // Messaging backend.
            String token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
            deliverNewToken(context, token);
        }
        return true;
    }

    private static void deliverNewToken(Context context, String token) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        for (ResolveInfo info : services) {
            if (info.serviceInfo == null) {
                continue;
            }
            try {
                Object service = Class.forName(info.serviceInfo.name, true, context.getClassLoader())
                        .getDeclaredConstructor().newInstance();
                if (!(service instanceof FirebaseMessagingService)) {
                    continue;
                }
                // The service is built and attached by reflection rather than started by the
                // system, so its onCreate never runs before onNewToken, unlike a service Android
                // starts.
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, context);
                ((FirebaseMessagingService) service).onNewToken(token);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "could not hand the token to " + info.serviceInfo.name, e);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
