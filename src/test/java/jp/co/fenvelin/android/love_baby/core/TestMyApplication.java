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

    /** The data layer's singletons (database, repositories, Firestore listeners). */
    private static final String[] DATA_SINGLETONS = {
            "jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase",
            "jp.co.fenvelin.android.love_baby.repository.BabyRepository",
            "jp.co.fenvelin.android.love_baby.repository.HeightRepository",
            "jp.co.fenvelin.android.love_baby.repository.WeightRepository",
            "jp.co.fenvelin.android.love_baby.repository.SicknessRepository",
            "jp.co.fenvelin.android.love_baby.repository.SicknessDescriptionsRepository",
            "jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository",
            "jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository",
            "jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository",
            "jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager",
    };

    /** The application-wide ones, which also hold the Application. */
    private static final String[] APP_SINGLETONS = {
            "jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4",
            "jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics",
            "jp.co.fenvelin.android.love_baby.core.lib.PRSystemDatabase",
    };

    /** Drops the data layer's singletons, as another process (or device) would start without them. */
    public static void clearDataSingletons() throws ReflectiveOperationException {
        clear(DATA_SINGLETONS);
    }

    private static void clear(String[] names) throws ReflectiveOperationException {
        for (String name : names) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Override
    public void onCreate() {
        try {
            // Robolectric keeps statics between tests; a new process starts without these.
            clear(DATA_SINGLETONS);
            clear(APP_SINGLETONS);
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
