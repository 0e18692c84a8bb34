/*
 * Holds the state of a radio station detail screen: the station id, its detail, the program list
 * for a chosen date, the station list and a collected flag. getRadioDetail chains the detail
 * request into getInteractionStatus(id) and reports loading and result states through
 * updateSingleUiState. getRadioProgramList and getRadioList fill lists that the convert methods
 * turn into dialog beans. Set id, and dateForRadioList for programs, before calling the requests.
 */
package com.welmenia.media.music.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welmenia.media.model.PlayingInfoBean
import com.welmenia.media.model.RadioProgramModel
import com.welmenia.media.music.LoadingEnum
import com.welmenia.media.music.api.Api
import com.welmenia.media.music.model.ListState
import com.welmenia.media.music.model.LoadingState
import com.welmenia.media.music.model.RadioModel
import com.welmenia.media.music.model.RadioStationDetailModel
import com.welmenia.media.music.model.ResultStatus
import com.welmenia.media.style.api.DefaultViewModelInterface
import com.welmenia.media.style.api.getDefaultViewModel
import com.welmenia.media.style.base.BaseViewModel2
import com.welmenia.media.style.base.generateBaseDataFlow
import com.welmenia.media.style.music.PlayingInfoCache
import com.welmenia.media.style.ui.dialog.DateBean
import com.welmenia.media.style.ui.dialog.RSBean
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 广播台详情页ViewModel
 */
class RadioStationViewModel : BaseViewModel2(), DefaultViewModelInterface by getDefaultViewModel() {
    var detailModel: RadioStationDetailModel? = null
    var radioProgramList: List<RadioProgramModel>? = null
    private var radioList: List<RadioModel>? = null
    var dateForRadioList: String? = null
    /**
     * Observers must watch the object returned by isCollected(); after setCollected replaces it,
     * later posts go only to the new object.
     */
    private var isCollected = MutableLiveData<Boolean>()
    var id = ""

    fun isCollected(): MutableLiveData<Boolean> {
        return isCollected
    }

    fun setCollected(isCollected: MutableLiveData<Boolean>) {
        this.isCollected = isCollected
    }

    fun setRadioList(radioList: List<RadioModel>?) {
        this.radioList = radioList
    }

    val playingInfoCache: PlayingInfoBean?
        get() = PlayingInfoCache.getInstance().playingInfo

    /**
     * Also true when no playing info is cached. For example, id "5" with a null cache compares "5"
     * to null and gives true.
     */
    fun isNewRadio(): Boolean = id != playingInfoCache?.radioDetailId

    /**
     * 获取广播详情
     */
    fun getRadioDetail() {
        viewModelScope.launch {
            requestReal({
                // onStart shows the loading state before the detail request is sent.
                Api.service.getRadioDetail(mapOf("id" to id)).generateBaseDataFlow().onStart {
                    updateSingleUiState(LoadingState(true, LoadingEnum.LOAD_ONE))
                }.flatMapConcat {
                    if (it.isSuccess) {
                        // The detail is stored before the interaction request, so convertDateList
                        // can use it even if that second request fails.
                        detailModel = it.data
                        getInteractionStatus(id)
                    } else {
                        // Throwing sends a failed response to the error callback, which reports
                        // ResultStatus(false) and posts false for collected.
                        throw Exception(it.msg)
                    }
                }
            }, {
                updateSingleUiState(LoadingState(false, LoadingEnum.LOAD_ONE))
                updateSingleUiState(ResultStatus(true))
                // A missing status posts null, not false.
                isCollected.postValue(it?.status?.isCollect)
            }, {
                updateSingleUiState(LoadingState(false, LoadingEnum.LOAD_ONE))
                updateSingleUiState(ResultStatus(false, it?.message))
                isCollected.postValue(false)
            })
        }
    }

    /**
     * 获取广播节目列表
     */
    fun getRadioProgramList() {
        viewModelScope.launch {
            request({
                // A null dateForRadioList is still put into the map under "date".
                Api.service.getRadioProgramList(mapOf("id" to id, "date" to dateForRadioList)).generateBaseDataFlow()
            }, {
                radioProgramList = it
                // On failure, the previous radioProgramList stays in place.
                updateSingleUiState(ListState(true))
            }, {
                updateSingleUiState(ResultStatus(false, it?.message))
            })
        }
    }

    /**
     * 获取广播台列表
     */
    fun getRadioList() {
        viewModelScope.launch {
            request({
                Api.service.getRadioList().generateBaseDataFlow()
            }, {
                // There is no error callback, so a failed request keeps the old radioList.
                radioList = it
            })
        }
    }

    /**
     * 将详情中的日期列表转为DateBean列表，并标记当前选中的日期
     */
    fun convertDateList(): List<DateBean> {
        val list: MutableList<DateBean> = ArrayList()
        detailModel?.dateList?.forEach {
            // A null date becomes an empty label.
            list.add(DateBean(it ?: "", it == dateForRadioList))
        }
        return list
    }

    /**
     * 将广播台列表转为RSBean列表
     */
    fun convertRadioList(): List<RSBean> {
        val list: MutableList<RSBean> = ArrayList()
        // Returns an empty list when no station list has been loaded or set.
        radioList?.forEach {
            list.add(RSBean(it.id, it.logoUrl, it.title))
        }
        return list
    }
}
