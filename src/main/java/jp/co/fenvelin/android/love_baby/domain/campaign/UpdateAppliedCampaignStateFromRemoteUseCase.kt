/*
 * Runs on the injected IO dispatcher when remote data reports the campaign state. A true value is
 * saved as the local applied state and an analytics user property is set. A false value, or a
 * repository that already reports the campaign as applied, leaves everything unchanged.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.di.IODispatcher
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * リモートでキャンペーン適用状態になった時の処理
 */
class UpdateAppliedCampaignStateFromRemoteUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val campaignRepository: CampaignRepository
) {
    suspend operator fun invoke(isAppliedCampaign: Boolean) = withContext(ioDispatcher) {
        if (!isAppliedCampaign) return@withContext

        // This guard keeps repeated remote reports from writing the local state again and setting
        // the user property again.
        if (campaignRepository.isAppliedCampaign()) return@withContext

        // The local state is saved first, then the analytics user property is set.
        campaignRepository.setAppliedCampaignLocal()
        // キャンペーン適用状態に変更されたフラグをセットする
        UserProperties().setAppliedCampaignStatus(context)
    }
}
