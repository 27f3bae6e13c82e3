/*
 * Wraps Firebase Remote Config in a static singleton. createInstance applies default settings and
 * in-app defaults from an XML resource, starts fetchAndActivate, and calls the callback once the
 * fetch ends, whether it succeeded or failed. The typed getters then read values by key.
 * getInstance returns null until createInstance has run, and each later createInstance call
 * replaces the earlier instance.
 */
package jp.co.fenvelin.android.love_baby.network.firebase;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfig {
    public static final String KEY_WALKTHROUGH_LOCAL = "walkthrough_local";
    public static final String KEY_SHOULD_WALKTHROUGH = "should_Walkthrough";
    /**
     * Constants for callers; this class never reads them itself.
     */
    public static final int VALUE_WALKTHROUGH_LOCAL_A = 213;
    public static final int VALUE_WALKTHROUGH_LOCAL_B = 214;

    public static final String KEY_WALKTHROUGH_CREATIVE = "walkthrough_creative";
    private static RemoteConfig instance;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Used once, when the first fetch ends; it may be null.
     */
    private Callback callback;

    public interface Callback {
        void onComplete();
    }

    public static void createInstance(Activity activity, int defaultsId, int fastFetchInterval, Callback callback) {
        instance = new RemoteConfig(activity, defaultsId, fastFetchInterval, callback);
    }

    private RemoteConfig(Activity activity, int defaultsId, int fastFetchInterval, Callback cb) {
        callback = cb;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The builder is given no options, so the library's default settings apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // In-app default values come from the given XML resource
        mFirebaseRemoteConfig.setDefaultsAsync(defaultsId);
        fetchAndActivate(activity);
    }

    private void fetchAndActivate(Activity activity) {
        // Passing the activity scopes the listener to it, so Firebase drops the listener if the
        // activity stops before the fetch ends, and the callback then never runs.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    System.out.println(this.getClass().getSimpleName() + "fetchAndActivate Succeeded");
                } else {
                    System.out.println(this.getClass().getSimpleName() + "fetchAndActivate failed");

                }
                // Runs after success and after failure alike, so the caller can go on using
                // defaults when the network fetch fails.
                if(callback != null){
                    callback.onComplete();
                }
            }
        });
    }

    public static RemoteConfig getInstance() {
        return instance;
    }


    /**
     * Returns the activated value for the key, else the in-app default, else the library's static
     * default for the type.
     */
    public String getString(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }

    public long getLong(String key) {
        return mFirebaseRemoteConfig.getLong(key);
    }

    public boolean getBoolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    public double getDouble(String key) {
        return mFirebaseRemoteConfig.getDouble(key);
    }

}
