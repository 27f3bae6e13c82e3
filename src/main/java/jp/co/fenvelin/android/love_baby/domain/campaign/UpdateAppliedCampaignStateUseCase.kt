/*
 * Marks a campaign as applied: on the IO dispatcher it saves a local applied flag and the campaign
 * code through CampaignRepository, then writes the remote state only when family sharing is on.
 * The remote key comes from KNFirebasePref: the owner id for guest users, otherwise the mamab key.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign

import jp.co.fenvelin.android.love_baby.di.IODispatcher
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class  UpdateAppliedCampaignStateUseCase @Inject constructor(
    @ApplicationContext
    private val context: Context,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val campaignRepository: CampaignRepository,
) {
    suspend operator fun invoke(
        appliedCampaignCode: String,
    ) = withContext(ioDispatcher) {
        campaignRepository.setAppliedCampaignLocal()
        campaignRepository.setAppliedCampaignCode(appliedCampaignCode)
        val pref = KNFirebasePref(context)
        if (pref.isSharedWithFamily()) {
            val key = if (KNFirebasePref(context).isGuestUser) {
                pref.getOwnerId()
            } else {
                pref.getMamabKey()
            }
            // A null key skips the remote write, while the local flag and code stay saved.
            key?.let {
                campaignRepository.setAppliedCampaignRemote(it)
            }
        }
    }
}
