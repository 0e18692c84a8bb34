package com.welmenia.media.style.base

import com.welmenia.media.exception.ApiException
import com.welmenia.media.exception.NetworkException
import com.welmenia.media.model.BaseModel
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.utils.UserSaved
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

const val ERROR_SESSION_TIME_OUT = 40001
const val ERROR_SESSION_LOST_TOKEN = 40003
const val ERROR_SESSION_TOKEN_ERROR = 40005
const val ERROR_SESSION_BLACKLIST = 40007

var times = 0

private val SESSION_CODES = setOf(
    ERROR_SESSION_TIME_OUT, ERROR_SESSION_LOST_TOKEN, ERROR_SESSION_TOKEN_ERROR, ERROR_SESSION_BLACKLIST
)

/** Refreshes the signed-in user's token; false when that fails. */
private suspend fun refreshSession(): Boolean =
    runCatching { UserSaved.userInfo = DefaultApi.refreshToken(UserSaved.getRefreshToken()).first() }.isSuccess

/**
 * The Rx form of the rules below (the receiver is the request): a session code refreshes the token
 * and repeats the request once, and a failed answer becomes an ApiException with its message.
 */
fun <T> Observable<BaseModel<T>>.generateBaseDataMapper(baseData: BaseModel<T>): Observable<BaseModel<T>> =
    if (times < 1 && baseData.code in SESSION_CODES) {
        times++
        Observable.fromCallable { runBlocking { refreshSession() } }
            .subscribeOn(Schedulers.io())
            .flatMap { if (it) generateBaseData() else Observable.error(ApiException(baseData.msg)) }
            .doFinally { times-- }
    } else if (!baseData.isSuccess) {
        Observable.error(ApiException(baseData.msg))
    } else {
        Observable.just(baseData)
    }

/**
 * An answer with a session code refreshes the token (DefaultApi.refreshToken) and repeats the
 * request; times bounds that to once, so a second session code, or a failed refresh, reaches the
 * caller as the answer itself. retryLogin = false (the refresh itself) never retries.
 */
fun <T> Flow<BaseModel<T>>.baseDataFlowCollector(retryLogin: Boolean): Flow<BaseModel<T>> {
    val request = this
    return flow {
        request.collect { baseData ->
            if (retryLogin && times < 1 && baseData.code in SESSION_CODES) {
                times++
                try {
                    if (refreshSession()) emitAll(request.baseDataFlowCollector(retryLogin)) else emit(baseData)
                } finally {
                    times--
                }
            } else {
                emit(baseData)
            }
        }
    }
}

fun <T> Observable<BaseModel<T>>.generateBaseData(): Observable<BaseModel<T>> {
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { generateBaseDataMapper(it) }
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<BaseModel<T>>.generateData(): Observable<T> {
    return this.generateBaseData()
        .flatMap { baseData ->
            baseData.data?.let {
                Observable.just(it)
            } ?: Observable.error(NullPointerException())
        }.observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<BaseModel<T>>.generateDataOrNull(): Observable<T?> {
    // Null data ends the stream without an item instead of failing it; RxJava 2 carries no null.
    return this.generateBaseData()
        .flatMap { baseData ->
            baseData.data?.let { Observable.just<T?>(it) } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flow<BaseModel<T>>.generateBaseDataFlow(retryLogin: Boolean = true): Flow<BaseModel<T>> {
    // flowOn moves only the upstream to IO; catch is placed after it so upstream IO failures reach
    // it.
    return this.flowOn(Dispatchers.IO)
        .catch {
            // Connectivity failures are reported as NetworkException
            when (it) {
                is UnknownHostException -> {
                    throw NetworkException
                }
                is IOException -> {
                    throw NetworkException
                }
                else -> throw it
            }
        }.baseDataFlowCollector(retryLogin)
}

fun <T> Flow<BaseModel<T>>.generateDataFlow(retryLogin: Boolean = true): Flow<T> {
    return this.generateBaseDataFlow(retryLogin)
        .map { baseData ->
            if (!baseData.isSuccess) {
                throw ApiException(baseData.msg)
            }
            // A successful response with null data also fails, with an ApiException carrying no
            // message, whereas generateData signals the same case with NullPointerException.
            baseData.data ?: throw ApiException()
        }
}

fun <T> Flow<BaseModel<T>>.generateDataOrNullFlow(retryLogin: Boolean = true): Flow<T?> {
    return this.generateBaseDataFlow(retryLogin)
        .map { baseData ->
            baseData.data
        }
}
