package jp.co.fenvelin.android.love_baby.firebase

import android.app.Application
import java.io.File
import jp.co.fenvelin.android.love_baby.core.TestMyApplication
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import kotlinx.coroutines.runBlocking

/**
 * Turns this process into another device of the same family: listeners stopped, the app's
 * database file and its singletons dropped, every preference file emptied. The Firestore stand-in
 * ("the server") keeps its data. The old database stays open, unlinked, for listener work still
 * in flight on the first device.
 */
object SecondDevice {
    fun switchTo(app: Application) {
        runBlocking { FirestoreListenerManager.createInstance(app).stopAllListen() }
        TestMyApplication.clearDataSingletons()
        app.deleteDatabase("database.db")
        File(app.applicationInfo.dataDir, "shared_prefs").list()?.forEach {
            app.getSharedPreferences(it.removeSuffix(".xml"), 0).edit().clear().commit()
        }
    }
}
