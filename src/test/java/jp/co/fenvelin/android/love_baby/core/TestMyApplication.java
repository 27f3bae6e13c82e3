package jp.co.fenvelin.android.love_baby.core;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The host's part of a process start, which Robolectric leaves out: a device creates the
 * manifest's content providers (androidx.startup, the Firebase init provider) before
 * Application.onCreate. Robolectric picks this class up by its name in place of MyApplication.
 */
public class TestMyApplication extends MyApplication {

    /** Singletons that a new process starts without; Robolectric keeps statics between tests. */
    private static final String[] SINGLETONS = {
            "jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase",
            "jp.co.fenvelin.android.love_baby.repository.BabyRepository",
            "jp.co.fenvelin.android.love_baby.repository.HeightRepository",
            "jp.co.fenvelin.android.love_baby.repository.WeightRepository",
            "jp.co.fenvelin.android.love_baby.repository.SicknessRepository",
            "jp.co.fenvelin.android.love_baby.repository.SicknessDescriptionsRepository",
            "jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository",
            "jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository",
            "jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository",
            "jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4",
            "jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager",
            "jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics",
            "jp.co.fenvelin.android.love_baby.core.lib.PRSystemDatabase",
    };

    @Override
    public void onCreate() {
        try {
            for (String name : SINGLETONS) {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            // androidx keeps the first Application in this factory singleton; view models made
            // through it would read another test's files.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
