/*
 * Exercises the campaign use cases and view models against one DefaultCampaignRepository, the
 * app's local preferences and the Firestore Users collection. The first test decides campaign
 * state from URLs and checks the analytics events logged and the state stored locally and
 * remotely. The second moves the stored start of the graph period and changes the user type to see
 * when the graph and child-add locks apply. The third writes the remote flag on an owner's Users
 * document and waits for a listener to copy it into the local flag. Recorded analytics events are
 * cleared around every test, and waits on background work go through TestSync.until.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.time.LocalDate
import java.util.UUID
import jp.co.fenvelin.android.love_baby.core.TestSync
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.concrete.UserFirestore
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.campaign.DefaultCampaignRepository
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.CampaignStateHolderViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.DecideAppliedCampaignViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.ListenRemoteCampaignStateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The campaign rules, with the use cases and view models built as Hilt builds them. */
@RunWith(RobolectricTestRunner::class)
class CampaignRulesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val repository = DefaultCampaignRepository(app, Dispatchers.IO, UserFirestore(FirebaseFirestore.getInstance()))
    private val pref = KNFirebasePref(app)
    private val shared = WrapperShared(app)

    /**
     * Runs both before and after each test, so events recorded in one test never reach another
     * test's assertions.
     */
    @Before
    @After
    fun clearEvents() = FirebaseAnalytics.EVENTS.clear()

    /**
     * The locally stored applied flag, read as false when it was never written.
     */
    private fun isAppliedLocally() = shared.getBoolean("is_applied_campaign", false)

    private fun usersDoc(id: String) = FirebaseFirestore.getInstance().collection("Users").document(id)

    @Test
    fun campaignUrlDecidesAndStoresTheAppliedState() {
        val decide = DecideAppliedCampaignUseCase()
        // The entry path means not applied: no code and no analytics event.
        assertEquals(false to "", decide("https://campaign.example/spring/entry"))
        assertTrue(FirebaseAnalytics.EVENTS.isEmpty())
        // A mypage path counts as already applied; the code is the first path segment, and exactly
        // one event is logged.
        assertEquals(true to "spring", decide("https://campaign.example/spring/mypage"))
        assertEquals("ad_既に応募済み", FirebaseAnalytics.EVENTS.single().name)
        // Cleared so the next single() sees only the completion event.
        FirebaseAnalytics.EVENTS.clear()
        // `complete` as the first segment: the host is the campaign code.
        assertEquals(true to "campaign.example", decide("https://campaign.example/complete"))
        assertEquals("ad_応募完了", FirebaseAnalytics.EVENTS.single().name)
        // The event's detail parameter carries the decided code.
        assertEquals("campaign.example", FirebaseAnalytics.EVENTS.single().params.getString("detail"))

        // Through the view model: an owner sharing with family also marks the host's Users doc.
        val ownerId = UUID.randomUUID().toString()
        // An owner type plus a key gives the view model a Users document to mark.
        pref.setMamabKey(ownerId)
        runBlocking { pref.setFirestoreUserType(FirestoreUserType.OWNER) }
        val viewModel = DecideAppliedCampaignViewModel(
            decide, UpdateAppliedCampaignStateUseCase(app, Dispatchers.IO, repository)
        )
        viewModel.decideAndGetCampaignCode("https://campaign.example/spring/entry")
        // Runs the view model's main-thread work; an entry URL leaves the local flag unset.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(isAppliedLocally())

        viewModel.decideAndGetCampaignCode("https://campaign.example/spring/complete")
        // Waits on the remote document; the local flag and the stored code list, a JSON array of
        // codes, are checked after it.
        TestSync.until("applied state stored") {
            usersDoc(ownerId).get().result.getBoolean("isAppliedCampaign") == true
        }
        assertTrue(isAppliedLocally())
        assertEquals("[\"spring\"]", shared.getString("applied_campaign_code_list", null))
    }

    @Test
    fun graphAndChildAddLocks() {
        val viewModel = CampaignStateHolderViewModel(
            app, repository,
            LimitPeriodForGraphUseCase(Dispatchers.IO, repository),
            LimitForGraphUseCase(repository),
            LimitForChildAddUseCase()
        )
        // The state arrives asynchronously, and the lock checks below need it loaded.
        TestSync.until("initial campaign state") { viewModel.appliedCampaignState.value != null }

        // No start date stored yet: the graph is open, child add is locked.
        assertFalse(viewModel.shouldLimitGraph())
        assertTrue(viewModel.shouldLimitChildAdd())

        runBlocking { LimitPeriodForGraphUseCase(Dispatchers.IO, repository)() }
        // Stores today's ISO date as the start of the period.
        assertEquals(LocalDate.now().toString(), repository.getStartDateOfNoLimitPeriodForGraph())
        assertFalse(viewModel.shouldLimitGraph())

        // Thirteen days after the start the graph is still open; at fourteen it locks, which
        // places the boundary between those two days.
        runBlocking { repository.setStartDateOfNoLimitPeriodForGraph(LocalDate.now().minusDays(13).toString()) }
        assertFalse(viewModel.shouldLimitGraph())
        runBlocking { repository.setStartDateOfNoLimitPeriodForGraph(LocalDate.now().minusDays(14).toString()) }
        assertTrue(viewModel.shouldLimitGraph())
        // The stored start is written once, so a later call does not reopen the window.
        runBlocking { LimitPeriodForGraphUseCase(Dispatchers.IO, repository)() }
        assertTrue(viewModel.shouldLimitGraph())

        // A family-shared guest sees the graph after the period.
        runBlocking { pref.setFirestoreUserType(FirestoreUserType.GUEST) }
        // A guest is exempt from the graph lock; clearing the type makes the lock apply again.
        assertFalse(viewModel.shouldLimitGraph())
        runBlocking { pref.setFirestoreUserType(null) }
        assertTrue(viewModel.shouldLimitGraph())

        // Applying the campaign lifts both locks and is reported to analytics.
        shared.saveBoolean("is_applied_campaign", true)
        // The view model sees the changed preference only after the main-looper tasks run.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.shouldLimitGraph())
        assertFalse(viewModel.shouldLimitChildAdd())
        assertEquals("応募済み", FirebaseAnalytics.USER_PROPERTIES["applied_campaign_status"])
    }

    @Test
    fun remoteAppliedFlagReachesTheLocalFlag() {
        val ownerId = UUID.randomUUID().toString()
        pref.setMamabKey(ownerId)
        runBlocking { pref.setFirestoreUserType(FirestoreUserType.OWNER) }
        val store = ViewModelStore()
        // Built through a ViewModelProvider so that clearing the store calls the view model's
        // onCleared.
        val viewModel = ViewModelProvider(store, viewModelFactory {
            initializer {
                ListenRemoteCampaignStateViewModel(
                    app, UpdateAppliedCampaignStateFromRemoteUseCase(app, Dispatchers.IO, repository), repository
                )
            }
        })[ListenRemoteCampaignStateViewModel::class.java]
        try {
            // Starts listening, since this device is set up as an owner.
            viewModel.listenAppliedCampaignOnlyIfFamilyShared()
            assertFalse(isAppliedLocally())
            // Merges only the flag into the owner's document, leaving any other fields as they
            // are.
            usersDoc(ownerId).set(hashMapOf("isAppliedCampaign" to true), SetOptions.merge())
            TestSync.until("remote flag applied locally") { isAppliedLocally() }
            // The user property is set asynchronously, so it gets its own wait after the flag.
            TestSync.until("user property") {
                FirebaseAnalytics.USER_PROPERTIES["applied_campaign_status"] == "応募済み"
            }
        } finally {
            // Clears the view model even when a wait or an assertion fails.
            store.clear()
        }
    }
}
