/*
 * Keeps applied-campaign state updated from remote data. Construction subscribes to the
 * repository's shared flow for the ViewModel's lifetime and passes every emitted value to the
 * update use case. listenAppliedCampaignOnlyIfFamilyShared separately asks the repository to
 * listen for the host's applied campaign, after checks made in a fixed order.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.domain.campaign.UpdateAppliedCampaignStateFromRemoteUseCase
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository
import kotlinx.coroutines.launch

@HiltViewModel
class ListenRemoteCampaignStateViewModel @Inject constructor(
    private val application: Application,
    private val updateAppliedCampaignStateFromRemoteUseCase: UpdateAppliedCampaignStateFromRemoteUseCase,
    private val campaignRepository: CampaignRepository
) : AndroidViewModel(application) {

    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared; collect
        // suspends until then, which is why it needs its own coroutine.
        viewModelScope.launch {
            campaignRepository.getSharedFlow().collect {
                updateAppliedCampaignStateFromRemoteUseCase.invoke(it)
            }
        }
    }

    fun listenAppliedCampaignOnlyIfFamilyShared() {
        viewModelScope.launch {
            if (KNFirebasePref(application.applicationContext).isSharedWithFamily().not()) return@launch
            val isAppliedCampaignAndCorrectable = campaignRepository.isAppliedCampaign()
            // Returns early when the campaign is already applied, so listening only starts while
            // it is not.
            if (isAppliedCampaignAndCorrectable) return@launch

            val firebasePref = KNFirebasePref(application.applicationContext)
            // Guests listen under the owner's id and other users under their own mamab key; a null
            // key skips listening without error.
            val ownerKey = if (KNFirebasePref(application.applicationContext).isGuestUser) {
                firebasePref.getOwnerId()
            } else {
                firebasePref.getMamabKey()
            }

            try {
                ownerKey?.let {
                    campaignRepository.listenHostAppliedCampaign(ownerKey)
                }
            } catch (e: Exception) {
                // Listening failures are ignored
            }

        }
    }
}
