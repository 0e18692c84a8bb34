/*
 * Holds the state of an album page and drives its paged song list. getAlbumDetail fetches the
 * album detail, stores it in detailModel, then chains into the interaction-status request. It
 * publishes the collect status and view count, and pushes loading and result states through
 * updateSingleUiState. refresh resets currentPage to 1 before calling getAlbumMusicList, while
 * loadmore reuses the current value. Both build a ten-item page request from id and order and pass
 * it to loadAlbumMusicList.
 */
package com.welmenia.media.music.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welmenia.media.music.LoadingEnum
import com.welmenia.media.music.api.Api
import com.welmenia.media.music.model.AlbumBean
import com.welmenia.media.music.model.AlbumDetail
import com.welmenia.media.music.model.AlbumMusicModel
import com.welmenia.media.music.model.LoadingState
import com.welmenia.media.music.model.ResultStatus
import com.welmenia.media.style.api.DefaultViewModelInterface
import com.welmenia.media.style.api.getDefaultViewModel
import com.welmenia.media.style.base.BaseViewModel2
import com.welmenia.media.style.base.generateBaseDataFlow
import com.welmenia.media.utils.PagedCreator
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AlbumViewModel : BaseViewModel2(), DefaultViewModelInterface by getDefaultViewModel() {

    var id: String = ""

    /**
     * Holds 1 or 0. changeOrder flips it, and getAlbumMusicList treats null as 1.
     */
    var order: MutableLiveData<Int> = MutableLiveData(1)

    var albumList: List<AlbumMusicModel>? = null
    var noMoreData: MutableLiveData<Boolean> = MutableLiveData()

    //收藏状态，false为没收藏
    var isCollect: MutableLiveData<Boolean> = MutableLiveData()
    //获取播放量
    var viewCount: MutableLiveData<String> = MutableLiveData()

    /**
     * Only refresh sets this in this class. loadmore sends whatever value it currently holds.
     */
    var currentPage: Int = 1

    /** The song last picked from the list. */
    var chapterId: String = ""


    var detailModel: AlbumDetail? = null


    fun changeOrder() {
        //改变顺序，在1和0之间切换
        order.value = if (order.value == 1) {
            0
        } else {
            1
        }
    }

    override fun refresh() {
        currentPage = 1
        getAlbumMusicList()

    }

    override fun loadmore() {
        getAlbumMusicList()
    }

    /** Counts a play of the album: its play count on the server. */
    fun addViewNum() {
        viewModelScope.launch { addReadCount(id, 34) }
    }

    fun getAlbumDetail(){
        viewModelScope.launch {
            requestReal({
                Api.service.getAlbumDetail(id).generateBaseDataFlow()
                    .onStart {
                        updateSingleUiState(LoadingState(true, loadingEnum = LoadingEnum.LOAD_ONE))
                    }
                    .flatMapConcat {
                        // A failed detail response throws with its msg. The interaction-status
                        // request is then never made, and detailModel keeps its previous value.
                        if (it.isSuccess) {
                            detailModel = it.data
                            return@flatMapConcat getInteractionStatus(id)
                        } else throw Exception(it.msg)
                    }
            }, { response ->
                updateSingleUiState(LoadingState(false, loadingEnum = LoadingEnum.LOAD_ONE))
                updateSingleUiState(ResultStatus(true))
                // response is the interaction-status result, not the album detail. Any missing
                // field posts null.
                isCollect.postValue(response?.status?.isCollect)
                viewCount.postValue(response?.statistics?.viewCount?.toString())
            }, {
                updateSingleUiState(LoadingState(false, loadingEnum = LoadingEnum.LOAD_ONE))
                updateSingleUiState(ResultStatus(false, it?.message))
                // On failure, the collect status falls back to false and the view count is cleared
                // to null.
                isCollect.postValue(false)
                viewCount.postValue(null)
            })
        }
    }

    private fun getAlbumMusicList() {
        // For example, a refresh with order 0 requests page 1, size 10, with AlbumBean(id, 0).
        val creator = PagedCreator().current(currentPage).model(AlbumBean(id, order.value ?: 1))
            .size(10)
        viewModelScope.launch {
            loadAlbumMusicList(creator,this@AlbumViewModel)

        }
    }
}
