package jp.co.fenvelin.android.love_baby.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.appset.AppSet
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userserver.UserServer

/** The app-set id, cid and the key the user server issues for that id. */
@RunWith(RobolectricTestRunner::class)
class InitUniqueIdTest {

    companion object {
        @AfterClass
        @JvmStatic
        fun stopServer() = UserServer.stop()
    }

    /** Started once Robolectric has put Conscrypt first (after @BeforeClass), or no TLS handshake completes. */
    @Before
    fun startServer() = UserServer.start()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun storesAppSetIdCidAndTheServersKey() {
        val pref = KNFirebasePref(app)
        val initUniqueId = InitUniqueId(AppUserApi(app), pref)
        val appSetId = AppSet.getClient(app).appSetIdInfo.result.id

        TestSync.offMain("initAnalytics") { initUniqueId.initAnalytics() }
        assertEquals(appSetId, pref.getAppSetId())
        // No key yet, so the cid is the app-set id.
        assertEquals(appSetId, pref.getCid())

        val key = TestSync.offMain("getMamabKeyIfNeed") { initUniqueId.getMamabKeyIfNeed() }
        assertTrue("key $key", key!!.matches(Regex("[0-9a-f]{13}")))
        assertEquals(key, pref.getMamabKey())

        // Asked again for the same app-set id, the server gives the same key.
        pref.setMamabKey(null)
        assertEquals(key, TestSync.offMain("getMamabKeyIfNeed again") { initUniqueId.getMamabKeyIfNeed() })

        // Server unreachable: "" comes back and nothing is stored, so a later call asks again.
        UserServer.stop()
        try {
            pref.setMamabKey(null)
            assertEquals("", TestSync.offMain("getMamabKeyIfNeed offline") { initUniqueId.getMamabKeyIfNeed() })
            assertNull(pref.getMamabKey())
        } finally {
            UserServer.start()
        }
        assertEquals(key, TestSync.offMain("getMamabKeyIfNeed online") { initUniqueId.getMamabKeyIfNeed() })
    }
}
