/*
 * Scans a URL's path segments for a "complete" or "mypage" marker and returns whether one was
 * found, together with a campaign code. The code is the segment just before the marker, or the URL
 * host when the marker is the first segment. An analytics event is sent for every match.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign

import android.net.Uri
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.ADEvent

class DecideAppliedCampaignUseCase @Inject constructor() {

    operator fun invoke(url: String): Pair<Boolean, String> {
        val uri = Uri.parse(url)

        var isApplied = false
        var campaignCode = ""
        // Every segment is checked, so with several markers each one sends an event and the last
        // one sets the code.
        uri.pathSegments.forEachIndexed { index, segment ->
            if (segment == URL_PATH_CAMPAIGN_APPLIED || segment == URL_PATH_CAMPAIGN_APPLIED_IN_PAST) {
                // For example, segments [spring, complete] give the code "spring", while a URL
                // with segments [complete] gives its host, or DEFAULT_CAMPAIGN_CODE when there is
                // no host.
                campaignCode = if (index == 0) {
                    uri.host ?: DEFAULT_CAMPAIGN_CODE
                } else {
                    // 直前のパスセグメントをキャンペーンコードとする
                    uri.pathSegments[index - 1]
                }

                // 適用済みユーザーにイベント出力
                if (segment == URL_PATH_CAMPAIGN_APPLIED) {
                    ADEvent.AD_APPLIED.sendLog(campaignCode)
                }
                // 既存適用済みユーザーにイベント出力
                else {
                    // Unlike AD_APPLIED, this event is sent without the campaign code.
                    ADEvent.AD_APPLIED_IN_PAST.sendLog()
                }
                isApplied = true
            }
        }
        // With no marker the result is false paired with an empty code.
        return isApplied to campaignCode
    }

    companion object {
        private const val URL_PATH_CAMPAIGN_APPLIED = "complete"
        private const val URL_PATH_CAMPAIGN_APPLIED_IN_PAST = "mypage"
        private const val DEFAULT_CAMPAIGN_CODE = "mama_campaign"
    }
}
