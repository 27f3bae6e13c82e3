/*
 * Keeps campaign state in local preferences, and in the host user's Firestore document. Applied
 * codes are kept as a JSON string list, the applied flag as a boolean and the graph start date as
 * a string. The suspend methods run their work on the injected IO dispatcher, and the two plain
 * getters read on the caller's thread. listenHostAppliedCampaign collects the host's status and
 * emits each value to one shared flow, which callers get from getSharedFlow. The call suspends for
 * as long as that source flow runs.
 */
package jp.co.fenvelin.android.love_baby.repository.campaign

import jp.co.fenvelin.android.love_baby.di.IODispatcher
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.concrete.UserFirestore
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class DefaultCampaignRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val userFirestore: UserFirestore
) : CampaignRepository {

    /**
     * It has no replay or buffer, so only collectors already subscribed get a value, and emit
     * waits until they take it.
     */
    private val sharedFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()

    override fun getSharedFlow(): MutableSharedFlow<Boolean> {
        return sharedFlow
    }

    override suspend fun setAppliedCampaignCode(appliedCampaignCode: String) = withContext(ioDispatcher) {
        val sharedPreferences = WrapperShared(context)
        // A missing key gives "[]", which parses to an empty list.
        val appliedCampaignCodeListJson = sharedPreferences.getString("applied_campaign_code_list", "[]")
        // fall back to an empty list when the stored JSON cannot be parsed
        val appliedCampaignCodeList = try {
            // Stored text "null" parses to null, and the failed cast lands in the catch like
            // malformed JSON.
            Gson().fromJson(
                appliedCampaignCodeListJson,
                object : TypeToken<MutableList<String>>() {}.type
            ) as MutableList<String>
        } catch (e: Exception) {
            mutableListOf()
        }
        // With stored ["A"], code "B" saves ["A","B"], and code "A" writes nothing.
        if (!appliedCampaignCodeList.contains(appliedCampaignCode)) {
            appliedCampaignCodeList.add(appliedCampaignCode)
            sharedPreferences.saveString("applied_campaign_code_list", Gson().toJson(appliedCampaignCodeList))
        }
    }

    override suspend fun isAppliedCampaign(): Boolean = withContext(ioDispatcher) {
        // False until setAppliedCampaignLocal has run.
        WrapperShared(context).getBoolean("is_applied_campaign", false)
    }

    override suspend fun setAppliedCampaignLocal() = withContext(ioDispatcher) {
        // Only true is ever written here.
        WrapperShared(context).saveBoolean("is_applied_campaign", true)
    }

    override suspend fun setAppliedCampaignRemote(hostUsersDocumentId: String) = withContext(ioDispatcher) {
        // Writes isAppliedCampaign = true into the host's user document, not the current user's.
        userFirestore.updateIsAppliedCampaign(
            hostUsersDocumentId,
            hashMapOf("isAppliedCampaign" to true)
        )
    }

    override suspend fun listenHostAppliedCampaign(hostUsersDocumentId: String) = withContext(ioDispatcher) {
        // Each value from the host listener is emitted in turn, waiting for subscribers each time.
        userFirestore.listenMamaIsAppliedCampaign(hostUsersDocumentId).collect { sharedFlow.emit(it) }
    }

    override fun isFamilyShare(): Boolean {
        return KNFirebasePref(context).isFamilyShare
    }

    override suspend fun setStartDateOfNoLimitPeriodForGraph(startDate: String) = withContext(ioDispatcher) {
        WrapperShared(context).saveString("start_date_time_of_unlimited_period_for_graph", startDate)
    }

    override fun getStartDateOfNoLimitPeriodForGraph(): String? {
        // Gives null when no start date has been saved.
        return WrapperShared(context).getString("start_date_time_of_unlimited_period_for_graph", null)
    }
}
