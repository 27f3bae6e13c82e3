/*
 * Limits adding children exactly when the campaign has not been applied.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign

import javax.inject.Inject

class LimitForChildAddUseCase @Inject constructor() {

    operator fun invoke(isAppliedCampaign: Boolean): Boolean {
        return !isAppliedCampaign
    }
}
