/*
 * Decides in a coroutine whether a given URL qualifies for a campaign. When it does, it stores the
 * campaign state using the value that the decision use case returns alongside its verdict.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.domain.campaign.DecideAppliedCampaignUseCase
import jp.co.fenvelin.android.love_baby.domain.campaign.UpdateAppliedCampaignStateUseCase
import kotlinx.coroutines.launch

/**
 * キャンペーン適用を判定し適用状態を更新するviewmodel
 */
@HiltViewModel
class DecideAppliedCampaignViewModel @Inject constructor(
    private val decideAppliedCampaignUseCase: DecideAppliedCampaignUseCase,
    private val updateAppliedCampaignStateUseCase: UpdateAppliedCampaignStateUseCase
) : ViewModel() {

    /**
     * キャンペーン適用判定処理
     */
    fun decideAndGetCampaignCode(url: String) {
        // The pair's first element is the eligibility flag. Only when it is true is the second
        // element handed to the update use case, so a false result leaves the state untouched.
        viewModelScope.launch {
            // URL開いた結果どうだったかをいったん保持する
            val result = decideAppliedCampaignUseCase.invoke(url)

            // キャンペーン適用対象でなければ何もしない
            if (result.first.not()) return@launch

            // キャンペーン適用可能なURLを使ってのアクセスだったので適用状態にする
            updateAppliedCampaignStateUseCase.invoke(result.second)
        }
    }
}
