/*
 * Decides whether graph viewing is locked. It returns true only when the campaign is not applied,
 * the stored no-limit start date is at least 14 days in the past, and family sharing is off.
 * LimitPeriodForGraphUseCase writes the start date that this use case reads.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign

import java.time.LocalDate
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository

/**
 * `false`の場合は全てのChildの閲覧が可能
 * - 1. キャンペーン適用済み
 * - 2. 非ロック期間の開始日が未設定、または開始から2週間が過ぎていない
 * - 3. ファミリー共有
 */
class LimitForGraphUseCase @Inject constructor(
    private val campaignRepository: CampaignRepository
) {

    operator fun invoke(isAppliedCampaign: Boolean): Boolean {
        val isPeriodOver = when {
            // 1.
            isAppliedCampaign -> false
            // 2.
            else -> {
                val startDate = campaignRepository.getStartDateOfNoLimitPeriodForGraph()
                if (startDate != null) {
                    // The stored date must be ISO yyyy-MM-dd, or parse throws. For a start date 14
                    // days ago the limit date is today, isBefore is false and the period is over;
                    // for one 13 days ago it is still open.
                    val limitDate = LocalDate.parse(startDate).plusDays(14)
                    !LocalDate.now().isBefore(limitDate)
                } else {
                    false
                }
            }
        }

        // 非ファミリー共有
        val isNotFamilyShare = !campaignRepository.isFamilyShare()

        return (isPeriodOver && isNotFamilyShare)
    }
}
