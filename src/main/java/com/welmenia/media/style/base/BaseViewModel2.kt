package com.welmenia.media.style.base

import androidx.lifecycle.ViewModel
import com.welmenia.media.exception.ApiException
import com.welmenia.media.model.BaseModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

open class BaseViewModel2 : ViewModel() {

    private val singleUiState = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    /** The page's one-off states (loading, results, lists), each delivered once, in order. */
    val singleUiStateFlow: SharedFlow<Any> = singleUiState.asSharedFlow()

    fun updateSingleUiState(state: Any) {
        singleUiState.tryEmit(state)
    }

    /**
     * Collects the flow that [block] makes: each value goes to [success], and a failure, in making
     * the flow or in the flow, to [error].
     */
    suspend fun <T> requestReal(
        block: () -> Flow<T>,
        success: (T?) -> Unit,
        error: (Throwable?) -> Unit = {},
    ) {
        flow { emitAll(block()) }
            .catch { error(it) }
            .collect { success(it) }
    }

    /** [requestReal] for a server answer: its data goes to [success], a failed answer to [error]. */
    suspend fun <T> request(
        block: () -> Flow<BaseModel<T>>,
        success: (T?) -> Unit,
        error: (Throwable?) -> Unit = {},
    ) = requestReal({ block().map { if (it.isSuccess) it.data else throw ApiException(it.msg) } }, success, error)

    /** Loads a page's list from its first page. */
    open fun refresh() {}

    /** Loads the next page of a page's list. */
    open fun loadmore() {}
}
