package com.welmenia.media.network.state

/**
 * The outcome of a request, as a screen observes it.
 */
sealed class UiState<out T> {
    data class Success<T>(val data: T) : UiState<T>()
    data class Error(val throwable: Throwable?) : UiState<Nothing>()
}
