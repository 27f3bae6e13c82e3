package jp.co.fenvelin.android.love_baby.repository.campaign

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Applied status lives in two places, a local flag and a flag on the host's users document, each
 * set by its own method; listenHostAppliedCampaign pushes the remote one into getSharedFlow.
 */
interface CampaignRepository {

    /**
     * set applied campaign code
     * @param appliedCampaignCode : String
     */
    suspend fun setAppliedCampaignCode(appliedCampaignCode: String)

    /**
     * check if applied campaign
     * @return isAppliedCampaign : Boolean
     */
    suspend fun isAppliedCampaign(): Boolean

    /**
     * set status, applied campaign (local)
     */
    suspend fun setAppliedCampaignLocal()

    /**
     * set status, applied campaign (remote, on the host's document)
     */
    suspend fun setAppliedCampaignRemote(hostUsersDocumentId: String)

    /**
     * provide shared flow
     */
    fun getSharedFlow(): MutableSharedFlow<Boolean>

    /**
     * listen to the host's applied campaign status and emit it to the shared flow
     */
    suspend fun listenHostAppliedCampaign(hostUsersDocumentId: String)

    /**
     * family share or not
     */
    fun isFamilyShare(): Boolean

    /**
     * set start date time of the applied campaign
     * @param startDate : String
     */
    suspend fun setStartDateOfNoLimitPeriodForGraph(startDate: String)

    /**
     * get start date time of the applied campaign
     * @return startDate : String
     */
    fun getStartDateOfNoLimitPeriodForGraph(): String?
}
