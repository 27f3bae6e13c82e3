/*
 * Loads the sickness descriptions once, when the view model is created, and exposes them read-only
 * through sicknessDescriptionData.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData
import jp.co.fenvelin.android.love_baby.repository.SicknessDescriptionsRepository

import kotlinx.coroutines.launch

/**
 * 病気の概要の取得等
 */
class SicknessDescriptionsViewModel(application: Application, savedStateHandle: SavedStateHandle) :
        AndroidViewModel(application) {

    private val repository = SicknessDescriptionsRepository.getInstance()
    /**
     * Kept private so only this class can post to it; callers get the read-only LiveData view.
     */
    private val _liveData = MutableLiveData<List<SicknessDescriptionsData>>()

    val sicknessDescriptionData: LiveData<List<SicknessDescriptionsData>>
        get() = _liveData

    init {
        viewModelScope.launch {
            // postValue hands the result to the main thread; observers see it only after the
            // repository call returns.
            _liveData.postValue(repository.getSicknessDescriptions())
        }
    }
}
