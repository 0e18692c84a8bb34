/*
 * Loads integral-mall goods one page at a time and exposes the user's integral balance, both
 * through LiveData. initialize and refresh reset the page counter to 1 before fetching. loadMore
 * fetches whatever page the counter points to, and each delivered page moves the counter forward.
 * Content statistics, read counts, likes, collects, code sending and user-info calls are passed
 * unchanged to a delegate from getDefaultViewModel.
 */
package com.welmenia.media.mall.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welmenia.media.mall.api.Api
import com.welmenia.media.mall.model.GoodsModel
import com.welmenia.media.mall.model.PagedModel
import com.welmenia.media.model.BaseModel
import com.welmenia.media.style.api.DefaultViewModelInterface
import com.welmenia.media.style.api.getDefaultViewModel
import com.welmenia.media.style.base.BaseViewModel
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.style.model.AuthCodeModel
import com.welmenia.media.style.model.ContentStatistics
import com.welmenia.media.style.model.InteractiveModel
import com.welmenia.media.style.model.LikeStatusModel
import com.welmenia.media.utils.PagedCreator
import com.welmenia.media.utils.UserSaved
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel(), DefaultViewModelInterface {

    /**
     * Receives every forwarded interface call below, including getMyIntegral, which
     * updateMyIntegral relies on.
     */
    private val defaultViewModel: DefaultViewModelInterface = getDefaultViewModel()

    /**
     * Set to null when a goods request fails, so observers must treat null as an error rather than
     * an empty page.
     */
    private val _goodsLiveData = MutableLiveData<PagedModel<GoodsModel>>()
    val goodsLiveData: LiveData<PagedModel<GoodsModel>> = _goodsLiveData

    private val _myIntegralLiveData = MutableLiveData<Int>()
    val myIntegralLiveData: LiveData<Int> = _myIntegralLiveData

    /**
     * The page number the next request asks for. It starts at 1 and rises only after a page
     * arrives, so after pages 1 and 2 have loaded it holds 3.
     */
    private var currentPage = 1

    /** The goods request in flight; a new request cancels it, so a stale page neither lands nor counts. */
    private var goodsJob: Job? = null

    override fun initialize() {
        currentPage = 1
        getIntegralMallGoods()
    }

    override fun refresh() {
        currentPage = 1
        getIntegralMallGoods()
    }

    /**
     * Does not reset the counter. After a failed request the counter is unchanged, so the next
     * loadMore asks for the same page again.
     */
    override fun loadMore() {
        getIntegralMallGoods()
    }

    private fun getIntegralMallGoods() {
        goodsJob?.cancel()
        goodsJob = viewModelScope.launch {
            val params = PagedCreator()
            params.current(currentPage)
            // catch turns any upstream failure into a null value instead of ending the coroutine
            // with an exception. It skips the increment below, so the failed page is not counted.
            Api.service.getIntegralMallGoods(params).generateDataFlow()
                .catch { _goodsLiveData.value = null }
                .collectLatest {
                    _goodsLiveData.value = it
                    // Advances once per emitted page. A refresh that delivers page 1 therefore
                    // leaves the counter at 2 for the following loadMore.
                    currentPage++
                }
        }
    }

    /**
     * Publishes 0 both for logged-out users and when the integral request fails. Observers cannot
     * tell a zero balance from an error.
     */
    fun updateMyIntegral() {
        viewModelScope.launch {
            // Logged-out users skip the network call entirely.
            if (UserSaved.isLogin) {
                getMyIntegral().catch { _myIntegralLiveData.value = 0 }
                    .collectLatest { _myIntegralLiveData.value = it }
            } else _myIntegralLiveData.value = 0
        }
    }

    override suspend fun addReadCount(contentId: String?, contentType: Int, periodMillis: Long) = defaultViewModel.addReadCount(contentId, contentType, periodMillis)

    override fun getContentStatistics(ids: List<String>): Flow<List<ContentStatistics>> = defaultViewModel.getContentStatistics(ids)

    override fun getInteractionStatus(contentId: String): Flow<InteractiveModel> = defaultViewModel.getInteractionStatus(contentId)

    override fun getInteractionStatusAsync(contentId: String): Deferred<BaseModel<InteractiveModel>> = defaultViewModel.getInteractionStatusAsync(contentId)

    override fun getMyIntegral(): Flow<Int> = defaultViewModel.getMyIntegral()

    override fun sendCode(phone: String, codeType: String): Flow<AuthCodeModel> = defaultViewModel.sendCode(phone, codeType)

    override suspend fun updateCollectStatus(
        contentId: String?,
        contentType: Int,
        sourceName: String?,
        isCollect: Boolean,
        action: ((Boolean) -> Unit)?
    ) = defaultViewModel.updateCollectStatus(contentId, contentType, sourceName, isCollect, action)

    override suspend fun updateLike(
        contentId: String?,
        sourceName: String?,
        contentType: Int,
        isLike: Boolean,
        isRepeat: Boolean?,
        virtualLike: Int?,
        action: ((Boolean, LikeStatusModel) -> Unit)?
    ) = defaultViewModel.updateLike(contentId, sourceName, contentType, isLike, isRepeat, virtualLike, action)

    override fun updateUserInfo(): Flow<Boolean> = defaultViewModel.updateUserInfo()
}
