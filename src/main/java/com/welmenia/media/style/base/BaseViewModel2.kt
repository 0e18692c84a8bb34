package com.welmenia.media.style.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

open class BaseViewModel2 : ViewModel() {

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
}
