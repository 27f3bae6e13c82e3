/*
 * Holds whether a campaign is applied and whether family sharing is on, as nullable state flows
 * that stay null until a value is known. On creation it registers itself as a change listener on
 * two preference files and loads the applied flag from the repository in a coroutine. After that,
 * changes to the campaign key or the guest-id key push new values into the flows. Views ask
 * shouldLimitGraph and shouldLimitChildAdd, which pass the current applied flag to use cases.
 * onCleared undoes both listener registrations made in init.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.domain.campaign.LimitForChildAddUseCase
import jp.co.fenvelin.android.love_baby.domain.campaign.LimitForGraphUseCase
import jp.co.fenvelin.android.love_baby.domain.campaign.LimitPeriodForGraphUseCase
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * キャンペーンが適用されているかどうか状態を保持するviewmodel
 */
@HiltViewModel
class CampaignStateHolderViewModel @Inject constructor(
    private val application: Application,
    private val campaignRepository: CampaignRepository,
    private val limitPeriodForGraphUseCase: LimitPeriodForGraphUseCase,
    private val limitForGraphUseCase: LimitForGraphUseCase,
    private val limitForChildAddUseCase: LimitForChildAddUseCase
) : AndroidViewModel(application),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Null means the repository load started in init has not delivered a value yet; the limit
     * checks below treat null as not applied.
     */
    private val _appliedCampaignState = MutableStateFlow<Boolean?>(null)
    val appliedCampaignState: StateFlow<Boolean?> = _appliedCampaignState

    /**
     * Only the guest_ids preference callback sets this, so it stays null until that key changes.
     */
    private val _familyShareState = MutableStateFlow<Boolean?>(null)
    val familyShareState: StateFlow<Boolean?> = _familyShareState

    init {
        // The same listener instance is registered on both files, so a key change in either file
        // reaches onSharedPreferenceChanged, which does not check which file fired.
        application.applicationContext.getSharedPreferences(
            "main_file",
            Context.MODE_PRIVATE
        ).registerOnSharedPreferenceChangeListener(this)
        application.applicationContext.getSharedPreferences(
            "knp_app_user_info",
            Context.MODE_PRIVATE
        ).registerOnSharedPreferenceChangeListener(this)

        viewModelScope.launch {
            // 起動時にキャンペーン適用状態取得
            _appliedCampaignState.value = campaignRepository.isAppliedCampaign()
        }
    }

    /**
     * A null key matches no branch and is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "is_applied_campaign" -> {
                // キャンペーン適用
                if (sharedPreferences.getBoolean(key, false)) {
                    // A false stored value is skipped, so this callback can move the state to true
                    // but never back to false.
                    _appliedCampaignState.update { true }
                    // キャンペーン適用状況をアナリティクスのユーザープロパティにセット
                    UserProperties().setAppliedCampaignStatus(application.applicationContext)
                }
            }
            "guest_ids" -> {
                // 家族の共有　変更
                val familyShare = campaignRepository.isFamilyShare()
                // The repository is read again instead of the changed preference, so the flow
                // holds whatever isFamilyShare returns at the moment of the change.
                _familyShareState.update {
                    familyShare
                }
            }
        }
    }

    /**
     * グラフの制限なし期間の開始日時の設定を行う
     */
    fun setStartDateTimeOfNoLimitPeriodForGraph() {
        viewModelScope.launch {
            limitPeriodForGraphUseCase.invoke()
        }
    }

    /**
     * Graph画面の無料で利用できる期間に制限がかかるべきかどうか実装先Viewから確認してもらうメソッド
     */
    fun shouldLimitGraph(): Boolean {
        // While the initial load is pending, null becomes false; for example, a check right after
        // creation passes false even if the stored flag is true.
        return limitForGraphUseCase.invoke(appliedCampaignState.value ?: false)
    }

    /**
     * 子供の登録に当たり制限がかかるべきかどうか実装先Viewから確認してもらうメソッド
     */
    fun shouldLimitChildAdd(): Boolean {
        return limitForChildAddUseCase.invoke(appliedCampaignState.value ?: false)
    }

    /**
     * デバッグ用 キャンペーン適用状態にする
     */
    fun forDebug() {
        viewModelScope.launch {
            campaignRepository.setAppliedCampaignLocal()
        }
    }

    /**
     * Unregisters from the same two files as init, so a cleared instance no longer receives
     * preference callbacks.
     */
    override fun onCleared() {
        application.applicationContext.getSharedPreferences(
            "main_file",
            Context.MODE_PRIVATE
        ).unregisterOnSharedPreferenceChangeListener(this)
        application.applicationContext.getSharedPreferences(
            "knp_app_user_info",
            Context.MODE_PRIVATE
        ).unregisterOnSharedPreferenceChangeListener(this)
        super.onCleared()
    }
}
