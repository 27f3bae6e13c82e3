package jp.co.fenvelin.android.love_baby.firebase

import android.app.Application
import java.io.File
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import kotlinx.coroutines.runBlocking

/**
 * Turns this process into another device of the same family: listeners stopped, the app's
 * database file and its singletons dropped, every preference file emptied. The Firestore stand-in
 * ("the server") keeps its data. The old database stays open, unlinked, for listener work still
 * in flight on the first device.
 */
object SecondDevice {
    private val SINGLETONS = listOf(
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
    )

    fun switchTo(app: Application) {
        runBlocking { FirestoreListenerManager.createInstance(app).stopAllListen() }
        for (name in SINGLETONS) {
            Class.forName(name).getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        app.deleteDatabase("database.db")
        File(app.applicationInfo.dataDir, "shared_prefs").list()?.forEach {
            app.getSharedPreferences(it.removeSuffix(".xml"), 0).edit().clear().commit()
        }
    }
}
