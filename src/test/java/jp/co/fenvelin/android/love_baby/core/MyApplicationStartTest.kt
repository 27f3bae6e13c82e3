package jp.co.fenvelin.android.love_baby.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.PRSystemConsts
import jp.co.fenvelin.android.love_baby.core.lib.PRSystemDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The process start, without UI, as the real MyApplication runs it under the real manifest. */
@RunWith(RobolectricTestRunner::class)
class MyApplicationStartTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun firstStartWritesSystemRowsUserPropertiesAndDeviceToken() {
        assertTrue(app is MyApplication)

        val system = PRSystemDatabase.getInstance()
        val uuid = system.selectSystem(PRSystemConsts.SYSTEM_KEY_UUID)
        UUID.fromString(uuid)
        assertEquals("lovebaby", system.selectSystem(PRSystemConsts.SYSTEM_KEY_APP_NAME))
        assertEquals("0", system.selectSystem(PRSystemConsts.SYSTEM_KEY_REVIEW_LAUNCH_TIMES))
        assertEquals("false", system.selectSystem(PRSystemConsts.SYSTEM_KEY_REVIEW_OPT_OUT))

        // A fresh install: no children, no sharing, no campaign.
        val properties = FirebaseAnalytics.USER_PROPERTIES
        assertEquals("共有していない", properties["share_mode"])
        assertEquals("0", properties["number_of_children"])
        assertEquals("0", properties["days_from_first_open"])
        assertEquals("未選択", properties["prefecture"])
        assertEquals("未応募", properties["applied_campaign_status"])

        // The messaging service got the device token that the Firebase provider handed over.
        val token = app.getSharedPreferences("firebase_standin", Context.MODE_PRIVATE)
            .getString("messaging_token", null)
        assertNotNull(token)
        assertEquals(token, KNFirebasePref(app).getDeviceToken())

        // A later start keeps the install rows (inserting them again would fail on the key).
        app.onCreate()
        assertEquals(uuid, PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_UUID))
    }
}
