/*
 * Starts the graph's no-limit period by storing today's date, but only when no date is stored yet.
 * Repeated calls therefore keep the first date, and LimitForGraphUseCase counts its 14 days from
 * that date.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign

import java.time.LocalDate
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.di.IODispatcher
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LimitPeriodForGraphUseCase @Inject constructor(
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val campaignRepository: CampaignRepository
) {
    suspend operator fun invoke() = withContext(ioDispatcher) {
        if (campaignRepository.getStartDateOfNoLimitPeriodForGraph() == null) {
            // LocalDate.toString produces yyyy-MM-dd, the form that LocalDate.parse in
            // LimitForGraphUseCase reads back.
            val startDate = LocalDate.now().toString()
            campaignRepository.setStartDateOfNoLimitPeriodForGraph(startDate)
        }
    }
}
