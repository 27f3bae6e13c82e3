// Stand-in for Google Play services AppSet (play-services-appset), written for this project.
// The app-set id is a random UUID made once per install and kept in the stand-in's own
// SharedPreferences; the task always succeeds.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class AppSet {
    private static final String PREFS = "appset_standin";
    private static final String KEY_ID = "app_set_id";

    private AppSet() {
    }

    public static AppSetIdClient getClient(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new AppSetIdClient() {
            @Override
            public Task<AppSetIdInfo> getAppSetIdInfo() {
                return Tasks.forResult(new AppSetIdInfo(idFor(app), AppSetIdInfo.SCOPE_APP));
            }
        };
    }

    private static synchronized String idFor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
